/*
 * Waits one second, builds question groups from a quiz result on Dispatchers.Default, and
 * publishes only the non-empty groups into the given state.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz.analysis

import androidx.compose.runtime.MutableState
import com.tellefen.android.pastyearquestion.models.AcceptAllFilter
import com.tellefen.android.pastyearquestion.models.CorrectWrongNoneGroupCoroutine
import com.tellefen.android.pastyearquestion.models.PastYearQuestionGroup
import com.tellefen.android.pastyearquestion.models.QuizResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun loadQuestionGroups(result: QuizResult, groups: MutableState<List<PastYearQuestionGroup>>) {
    // Suspends for 1000 ms before any work; if the calling coroutine is cancelled during the wait,
    // groups is left untouched.
    delay(1000)
    // The assignment runs after withContext returns, back in the caller's context, not on
    // Dispatchers.Default.
    groups.value = withContext(
        Dispatchers.Default,
        CorrectWrongNoneGroupCoroutine(
            result.groups,
            filter = AcceptAllFilter
        )
    ).filter {
        // Groups with no questions are dropped, so each index used by the tabs points at a group
        // with at least one question.
        it.questions.isNotEmpty()
    }
}
