package com.tellefen.android.pastyearquestion.models

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Creates groups: Splits questions into Correct, Wrong, and Not Attempted,
 * orders each group by question position, and removes empty groups.
 *
 * @param block a predicate deciding whether a question belongs in this final list
 */
suspend fun List<PastYearQuestionGroup>.groupsCorrectWrongNoneGroup(
    block: (Question) -> Boolean,
): List<PastYearQuestionGroup> = withContext(Dispatchers.Default) {
    val correctQuestions = mutableListOf<Question>()
    val wrongQuestions = mutableListOf<Question>()
    val notAttemptedQuestions = mutableListOf<Question>()

    // Classify
    for (question in this@groupsCorrectWrongNoneGroup.flattenQuestions()) {
        // Questions failing the predicate are left out of every group, so the counts in the titles
        // cover only questions that match.
        if (block(question)) {
            when {
                // An attempted question goes to Correct only when isRight is set. Every other
                // attempted question counts as Wrong.
                question.isAttempted() -> {
                    if (question.userState.isRight) {
                        correctQuestions.add(question)
                    } else {
                        wrongQuestions.add(question)
                    }
                }

                else -> notAttemptedQuestions.add(question)
            }
        }

    }

    // Sort each list by question position
    val orderedGroups = listOf(
        PastYearQuestionGroup("Correct (${correctQuestions.size})", correctQuestions.sortedWith(CorrectGroupOrder())),
        PastYearQuestionGroup("Wrong (${wrongQuestions.size})", wrongQuestions.sortedWith(WrongGroupOrder())),
        PastYearQuestionGroup("Not Attempted (${notAttemptedQuestions.size})", notAttemptedQuestions.sortedWith(NotAttemptedGroupOrder()))
    )

    // Remove groups that have no questions
    orderedGroups.filter { it.questions.isNotEmpty() }
}
