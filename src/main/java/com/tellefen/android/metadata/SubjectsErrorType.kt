package com.tellefen.android.metadata

import com.google.gson.reflect.TypeToken
import network.ApiResponse

/**
 * Токен типа [ApiResponse] для [SubjectsRequest]
 */
class SubjectsErrorType : TypeToken<ApiResponse<Any>>()
