package com.tellefen.android.metadata

import model.ApiResponse

/**
 * Токен типа [ApiResponse] для [SubjectsByGroupRequest]
 */
class SubjectsByGroupErrorType : ne.a_2<ApiResponse>()
