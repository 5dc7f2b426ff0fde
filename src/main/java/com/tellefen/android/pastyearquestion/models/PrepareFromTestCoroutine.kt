/*
 * Merges per-question answer data from a TestEntity into each group's questions, then reorders
 * every group by position, all on the Default dispatcher.
 */
package com.tellefen.android.pastyearquestion.models

import com.tellefen.android.pastyearquestion.database.entity.TestEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Copies the user's answers from the test analysis into each question and sorts every group by question position.
 */
suspend fun List<PastYearQuestionGroup>.prepareFromTest(analysis: TestEntity) {
    // The caller suspends until every group has been updated on a background pool.
    withContext(Dispatchers.Default) {
        for (group in this@prepareFromTest) {
            for (question in group.questions) {
                // Questions with no entry for their questionId keep their current userState and
                // still take part in the sort.
                val userState = analysis.userStates[question.questionId]
                if (userState != null) {
                    question.userState.isRight = userState.isRight
                    question.userState.timeSpent = userState.timeSpent
                    question.userState.position = userState.position
                    question.userState.state = userState.state
                    question.userState.input = userState.input
                    // toList gives the question its own copy of the selected indices.
                    question.userState.selectedIndex = userState.selectedIndex.toList()
                    question.userState.marks = userState.marks
                    question.userState.negativeMarks = userState.negativeMarks
                }
            }
            val sortedQuestions = ArrayList(group.questions)
            // Subtracts positions, so positions 3 and 7 give -4 and position 3 comes first.
            sortedQuestions.sortWith(Comparator<Question> { o1, o2 -> o1.userState.position - o2.userState.position })
            group.questions = sortedQuestions
        }
    }
}
