/*
 * Lowers the question limit by 5 but never below 0; e.g. 3 becomes 0, not -2.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.runtime.MutableState
import kotlin.math.max

class DecrementMaxQuestions (
    private val maxQuestions: MutableState<Long>
) : () -> Unit {

    override fun invoke() {
        maxQuestions.value = max(0L, maxQuestions.value - 5)
    }

}
