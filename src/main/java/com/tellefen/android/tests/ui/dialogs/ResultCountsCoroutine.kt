/*
 * Fills four Compose states with summary figures for a finished test. The outer invoke runs each
 * counting function in turn on Dispatchers.Default and writes its result back to the matching
 * state, in a fixed order: attempted, marked, max marks, then not attempted. The first two read
 * only the entries stored in the session's state map. The last two walk the test's sections and
 * use a default UserState() for any question that has no entry in the session.
 */
package com.tellefen.android.tests.ui.dialogs

import androidx.compose.runtime.MutableState
import com.tellefen.android.tests.models.TestQuestion
import com.tellefen.android.tests.models.TestWithSections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Computes the result figures off the main thread, one after another
class ResultCountsCoroutine(
    private val dialog: TestFinishedDialog,
    private val attemptedState: MutableState<Int>,
    private val markedState: MutableState<Int>,
    private val data: TestWithSections,
    private val maxMarksState: MutableState<Double>,
    private val notAttemptedState: MutableState<Int>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Each withContext call suspends until its count finishes, so the next calculation starts
        // only after the previous result has been written back on the caller's context.
        attemptedState.value = withContext(Dispatchers.Default, AttemptedCountCoroutine(dialog))
        markedState.value = withContext(Dispatchers.Default, MarkedCountCoroutine(dialog))
        maxMarksState.value = withContext(Dispatchers.Default, MaxMarksSumCoroutine(data, dialog))
        notAttemptedState.value = withContext(Dispatchers.Default, NotAttemptedCountCoroutine(data, dialog))
    }

    class AttemptedCountCoroutine(private val dialog: TestFinishedDialog) : suspend (CoroutineScope) -> Int {

        override suspend fun invoke(scope: CoroutineScope): Int {
            // This counts only questions that have an entry in the session map, so a question that
            // was never stored is not seen here.
            return dialog.viewModel.session.state.values.count { it.isAttempted() }
        }
    }

    class MarkedCountCoroutine(private val dialog: TestFinishedDialog) : suspend (CoroutineScope) -> Int {

        override suspend fun invoke(scope: CoroutineScope): Int {
            return dialog.viewModel.session.state.values.count { it.isMarked() }
        }
    }

    // Sum of the marks of all attempted questions
    class MaxMarksSumCoroutine(
        private val data: TestWithSections,
        private val dialog: TestFinishedDialog
    ) : suspend (CoroutineScope) -> Double {

        override suspend fun invoke(scope: CoroutineScope): Double {
            var maxMarks = 0.0
            for (section in data.sections) {
                maxMarks += section.questions.filter { question ->
                    (dialog.viewModel.session.state[question.questionId] ?: TestQuestion.UserState()).isAttempted()
                }.sumOf { it.marks }
            }
            return maxMarks
        }
    }

    class NotAttemptedCountCoroutine(
        private val data: TestWithSections,
        private val dialog: TestFinishedDialog
    ) : suspend (CoroutineScope) -> Int {

        override suspend fun invoke(scope: CoroutineScope): Int {
            var attempted = 0
            for (section in data.sections) {
                // Example: two sections with 3 and 2 questions, having 1 and 2 of them attempted,
                // give attempted 3; with totalQuestions at 5 the result is 2.
                attempted += section.questions.map { question ->
                    dialog.viewModel.session.state[question.questionId] ?: TestQuestion.UserState()
                }.count { it.isAttempted() }
            }
            return data.totalQuestions - attempted
        }
    }
}
