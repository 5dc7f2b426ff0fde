package com.tellefen.android.metadata

import model.ApiResponse

/**
 * Токен типа [ApiResponse] для [ChaptersDetailedRequest]
 */
class ChaptersDetailedErrorType : ne.a_2<ApiResponse>()
