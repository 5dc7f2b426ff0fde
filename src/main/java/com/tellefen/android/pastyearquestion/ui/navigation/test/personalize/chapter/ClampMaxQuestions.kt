/*
 * Raises the question limit by 5, capped at the smaller of the question total and 200.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class ClampMaxQuestions (
    private val maxQuestions: MutableState<Long>,
    private val totalQuestions: State<Long>
) : () -> Unit {

    override fun invoke() {
        val upperBound = minOf(totalQuestions.value, 200L)
        // E.g. total 12, limit 10: min(12, 15) gives 12; a limit already above the cap drops to
        // it.
        val nextValue = upperBound.coerceAtMost(maxQuestions.value + 5)
        maxQuestions.value = nextValue
    }

}
