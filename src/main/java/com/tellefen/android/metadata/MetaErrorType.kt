package com.tellefen.android.metadata

import model.ApiResponse

/**
 * Токен типа [ApiResponse] для [MetaRequest]
 */
class MetaErrorType : ne.a_2<ApiResponse>()
