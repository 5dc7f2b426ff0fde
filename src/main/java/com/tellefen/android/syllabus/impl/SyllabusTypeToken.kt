/*
 * Captures ApiResponse<Any> for Gson when getSyllabus parses an HTTP error body.
 */
package com.tellefen.android.syllabus.impl

import network.ApiResponse
import com.google.gson.reflect.TypeToken

class SyllabusTypeToken : TypeToken<ApiResponse<Any>>()
