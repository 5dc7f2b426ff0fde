package com.tellefen.android.metadata

import model.ApiResponse

/**
 * Токен типа [ApiResponse] для [SectionsRequest]
 */
class SectionsErrorType : ne.a_2<ApiResponse>()
