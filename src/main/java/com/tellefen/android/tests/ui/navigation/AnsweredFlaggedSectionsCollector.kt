/*
 * Collects the attempted and right questions of one section of a test attempt, each paired with
 * its index inside that section, as a suspend block that returns a new list on every call.
 */
package com.tellefen.android.tests.ui.navigation

import com.tellefen.android.tests.models.TestAttempt
import com.tellefen.android.tests.models.TestQuestion
import kotlinx.coroutines.CoroutineScope

class AnsweredFlaggedSectionsCollector(
    private val analysis: TestAttempt,
    private val position: Int
) : suspend CoroutineScope.() -> MutableList<Pair<Int, TestQuestion>> {
    override suspend fun invoke(p1: CoroutineScope): MutableList<Pair<Int, TestQuestion>> {
        val answeredFlagged = mutableListOf<Pair<Int, TestQuestion>>()
        analysis.test.sections[position].questions.forEachIndexed { index, question ->
            val state = analysis.state[question.questionId] ?: TestQuestion.UserState(null)
            if (state.isAttempted() && state.isRight()) answeredFlagged.add(index to question)

        }
        return answeredFlagged
    }
}
