package com.tellefen.android.metadata

import com.google.gson.reflect.TypeToken
import network.ApiResponse

/**
 * Токен типа [ApiResponse] для [ChaptersDetailedRequest]
 */
class ChaptersDetailedErrorType : TypeToken<ApiResponse<Any>>()
