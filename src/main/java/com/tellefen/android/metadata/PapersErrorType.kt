package com.tellefen.android.metadata

import model.ApiResponse

/**
 * Токен типа [ApiResponse] для [PapersRequest]
 */
class PapersErrorType : ne.a_2<ApiResponse>()
