package com.tellefen.android.metadata

import model.ApiResponse

/**
 * Токен типа [ApiResponse] для [ChapterByIdRequest]
 */
class ChapterByIdErrorType : ne.a_2<ApiResponse>()
