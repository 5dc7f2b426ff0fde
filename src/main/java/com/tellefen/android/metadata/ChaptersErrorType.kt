package com.tellefen.android.metadata

import com.google.gson.reflect.TypeToken
import network.ApiResponse

/**
 * Токен типа [ApiResponse] для [ChaptersRequest]
 */
class ChaptersErrorType : TypeToken<ApiResponse<Any>>()
