package com.tellefen.android.metadata

import com.google.gson.reflect.TypeToken
import network.ApiResponse

/**
 * Токен типа [ApiResponse] для [PapersRequest]
 */
class PapersErrorType : TypeToken<ApiResponse<Any>>()
