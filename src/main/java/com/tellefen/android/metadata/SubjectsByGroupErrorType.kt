package com.tellefen.android.metadata

import com.google.gson.reflect.TypeToken
import network.ApiResponse

/**
 * Токен типа [ApiResponse] для [SubjectsByGroupRequest]
 */
class SubjectsByGroupErrorType : TypeToken<ApiResponse<Any>>()
