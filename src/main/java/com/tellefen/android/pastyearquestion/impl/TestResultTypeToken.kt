/*
 * Supplies Gson with a TypeToken describing ApiResponse for deserializing replies.
 */
package com.tellefen.android.pastyearquestion.impl

import com.google.gson.reflect.TypeToken
import response.ApiResponse

class TestResultTypeToken : TypeToken<ApiResponse>()
