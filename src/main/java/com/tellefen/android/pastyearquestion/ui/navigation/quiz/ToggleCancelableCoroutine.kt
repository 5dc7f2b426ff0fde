/*
 * Coroutine body that leaves the submit dialog cancelable only while timeLeft is above zero; at
 * zero or below, it cannot be dismissed.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

class ToggleCancelableCoroutine(private val dialog: QuizFragment.SubmitQuizDialog, private val timeLeft: State<Long>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        dialog.isCancelable = timeLeft.value.let { time -> time > 0L }
    }
}
