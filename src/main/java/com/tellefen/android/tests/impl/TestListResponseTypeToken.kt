/*
 * Gives Gson the runtime type used to parse test-list error bodies.
 */
package com.tellefen.android.tests.impl

import com.google.gson.reflect.TypeToken
import network.ApiResultResponse as ApiResponse

class TestListResponseTypeToken : TypeToken<ApiResponse>()
