package com.tellefen.android.metadata

import model.ApiResponse

/**
 * Токен типа [ApiResponse] для [ChaptersRequest]
 */
class ChaptersErrorType : ne.a_2<ApiResponse>()
