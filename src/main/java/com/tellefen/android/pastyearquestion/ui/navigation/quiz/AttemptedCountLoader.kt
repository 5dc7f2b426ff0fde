/*
 * Counts the quiz questions marked attempted and writes the total into a Compose state that a
 * submit dialog can observe; load suspends, so it must be called from a coroutine.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AttemptedCountLoader(
    private val dialog: QuizFragment.SubmitQuizDialog,
    private val attempted: MutableState<Int>,
) {
    class AttemptedCounter(private val dialog: QuizFragment.SubmitQuizDialog) {
        fun count(): Int {
            return dialog.quizViewModel.questions.count { it.isAttempted }
        }
    }

    suspend fun load() {
        // The scan runs on Dispatchers.Default, and the state is assigned only once the full count
        // returns.
        attempted.value =
            withContext(
                Dispatchers.Default
            ) {
                AttemptedCounter(dialog).count()
            }
    }
}
