package com.tellefen.android.metadata

import model.ApiResponse

/**
 * Токен типа [ApiResponse] для [ChapterGroupsRequest]
 */
class ChapterGroupsErrorType : ne.a_2<ApiResponse>()
