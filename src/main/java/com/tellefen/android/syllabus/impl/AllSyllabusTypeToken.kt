/*
 * Captures the generic ApiResponse<Any> type so that Gson can parse error bodies from
 * getAllSyllabus.
 */
package com.tellefen.android.syllabus.impl

import network.ApiResponse
import com.google.gson.reflect.TypeToken

class AllSyllabusTypeToken : TypeToken<ApiResponse<Any>>()
