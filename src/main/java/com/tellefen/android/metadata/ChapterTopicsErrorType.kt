package com.tellefen.android.metadata

import model.ApiResponse

/**
 * Токен типа [ApiResponse] для [ChapterTopicsRequest]
 */
class ChapterTopicsErrorType : ne.a_2<ApiResponse>()
