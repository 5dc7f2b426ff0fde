package com.tellefen.android.metadata

import model.ApiResponse

/**
 * Токен типа [ApiResponse] для [ChapterGroupsDetailedRequest]
 */
class ChapterGroupsDetailedErrorType : ne.a_2<ApiResponse>()
