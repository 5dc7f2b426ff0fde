/*
 * Collects the questions of one section of a test attempt that are not attempted, each paired with
 * its index inside that section, as a suspend block returning a new list.
 */
package com.tellefen.android.tests.ui.navigation

import com.tellefen.android.tests.models.TestAttempt
import com.tellefen.android.tests.models.TestQuestion
import kotlinx.coroutines.CoroutineScope

class UnansweredSectionsCollector(
    private val analysis: TestAttempt,
    private val position: Int
) : suspend CoroutineScope.() -> MutableList<Pair<Int, TestQuestion>> {
    override suspend fun invoke(p1: CoroutineScope): MutableList<Pair<Int, TestQuestion>> {
        val unanswered = mutableListOf<Pair<Int, TestQuestion>>()
        // position must be a valid index into sections, otherwise the lookup throws before
        // anything is collected.
        analysis.test.sections[position].questions.forEachIndexed { index, question ->
            val state = analysis.state[question.questionId] ?: TestQuestion.UserState(null)
            if (!state.isAttempted()) unanswered.add(index to question)
        }
        return unanswered
    }
}
