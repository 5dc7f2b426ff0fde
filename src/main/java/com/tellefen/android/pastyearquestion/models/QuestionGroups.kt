/*
 * Splits a flat question list into correct, wrong and not-attempted groups, each sorted by its own
 * position comparator, titled with its size and dropped when empty; toGroupMap then keys such
 * groups by title.
 */
package com.tellefen.android.pastyearquestion.models

import com.tellefen.android.pastyearquestion.models.PastYearQuestion as Question

/**
 * Groups the questions into correct, wrong and not attempted groups, each ordered by position, dropping empty groups.
 */
fun List<Question>.groupQuestions(): ArrayList<PastYearQuestionGroup> {

    val correctQuestions = ArrayList<Question>()
    val wrongQuestions = ArrayList<Question>()
    val notAttemptedQuestions = ArrayList<Question>()

    for (question in this) {
        when {
            // Attempted questions split on isRight; any question not attempted goes to the last
            // group whatever isRight holds.
            question.isAttempted -> {
                if (question.userState.isRight) {
                    correctQuestions.add(question)
                } else {
                    wrongQuestions.add(question)
                }
            }

            else -> notAttemptedQuestions.add(question)
        }
    }


    // Titles carry counts, so two wrong answers give "Wrong (2)".
    val orderedGroups = listOf(
        PastYearQuestionGroup(
            "Correct (${correctQuestions.size})",
            questions = correctQuestions.sortedWith(CorrectNumberOrder())
        ),
        PastYearQuestionGroup(
            "Wrong (${wrongQuestions.size})",
            questions = wrongQuestions.sortedWith(WrongNumberOrder())
        ),
        PastYearQuestionGroup(
            "Not Attempted (${notAttemptedQuestions.size})",
            questions = notAttemptedQuestions.sortedWith(NotAttemptedNumberOrder())
        )
    )

    return ArrayList(orderedGroups.filter { it.questions.isNotEmpty() })
}


fun List<PastYearQuestionGroup>.toGroupMap(): LinkedHashMap<String, List<Question>> {

    // LinkedHashMap keeps the groups' list order; a repeated title overwrites the earlier
    // questions but keeps its first slot.
    return LinkedHashMap<String, List<Question>>().apply {
        this@toGroupMap.forEach {
            put(it.title, it.questions)
        }
    }
}
