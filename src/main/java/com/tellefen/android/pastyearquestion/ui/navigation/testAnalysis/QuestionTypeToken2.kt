package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import com.tellefen.android.core.models.QuestionType
import typeinfo.TypeHolder

/**
 * Fixes TypeHolder's type argument to QuestionType in a concrete subclass.
 */
class QuestionTypeToken2 : TypeHolder<QuestionType>()
