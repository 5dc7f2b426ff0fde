package com.tellefen.android.pastyearquestion.impl

import api.ApiResponse
import ne.a_2

/**
 * Subclass that captures the generic type argument [ApiResponse].
 */
class QuestionsResultType : a_2<ApiResponse>()
