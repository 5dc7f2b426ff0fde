/*
 * Carries the Question whose state changed, as an event payload.
 */
package com.tellefen.android.core.ui

import app.testanalysis.Question

data class QuestionStateChangeEvent(
    val question: Question
)
