package com.tellefen.android.metadata

import model.ApiResponse

/**
 * Токен типа [ApiResponse] для [SubjectsRequest]
 */
class SubjectsErrorType : ne.a_2<ApiResponse>()
