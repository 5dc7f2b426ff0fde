/*
 * Collects the questions of one section of a test attempt that are attempted but not right, each
 * paired with its index inside that section, as a suspend block that returns a new list.
 */
package com.tellefen.android.tests.ui.navigation

import com.tellefen.android.tests.models.TestAttempt
import com.tellefen.android.tests.models.TestQuestion
import kotlinx.coroutines.CoroutineScope

class AnsweredUnflaggedSectionsCollector(
    private val analysis: TestAttempt,
    private val position: Int
) : suspend CoroutineScope.() -> MutableList<Pair<Int, TestQuestion>> {
    override suspend fun invoke(p1: CoroutineScope): MutableList<Pair<Int, TestQuestion>> {
        val answeredUnflagged = mutableListOf<Pair<Int, TestQuestion>>()
        // Indexes are local to the section, so the third question of any section is paired with 2.
        analysis.test.sections[position].questions.forEachIndexed { index, question ->
            val state = analysis.state[question.questionId] ?: TestQuestion.UserState(null)
            if (state.isAttempted() && !state.isRight()) answeredUnflagged.add(index to question)
        }
        return answeredUnflagged
    }
}
