/*
 * Subclass that binds TypeCapture's type argument to QuestionType, which the JVM keeps in its
 * superclass signature.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import app.reflect.TypeCapture
import com.tellefen.android.core.models.QuestionType

internal class QuestionTypeToken : TypeCapture<QuestionType>()
