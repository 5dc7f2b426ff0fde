/*
 * Breaks a test's questions into per-key performance summaries, where callers choose the key.
 * Questions are filtered, each one is mapped to a key, and one GroupAnalysis is produced per
 * distinct key, tallying counts, marks and time for the questions whose key matches.
 */
package com.tellefen.android.pastyearquestion.models

import com.tellefen.android.core.extensions.formatDoubleTwoDecimals
import com.tellefen.android.core.extensions.formatFloatTwoDecimals

@Suppress("RemoveExplicitTypeArguments")
internal suspend fun <T> List<PastYearQuestionGroup>.getAnalysis(
    filterBlock: (PastYearQuestion) -> Boolean,
    idMapBlock: (PastYearQuestion) -> T,
    titleBlock: (T) -> String,
    idCheckBlock: (T, PastYearQuestion) -> Boolean
) = mutableListOf<GroupAnalysis>().also {
    // filteredQuestions and ids both apply the same filter, so every id comes from a question that
    // the inner loop will also see.
    val filteredQuestions =
        toQuestions().filter { filterBlock(it) }
    // toSet drops duplicate keys and keeps first-seen order, so the result holds one entry per
    // distinct key in the order keys first appear.
    val ids =
        toQuestions().filter { filterBlock(it) }.map { idMapBlock(it) }.toSet()
    for (id in ids) {
        var correctQuestions = 0
        var attemptedQuestions = 0
        var incorrectQuestions = 0
        var score = 0.0
        var timeSpent = 0L
        val questions = mutableListOf<PastYearQuestion>()
        var questionsCount = 0
        var unattemptedQuestions = 0
        var timeAllotted = 0L
        var incorrectMarks = 0.0
        var totalMarks = 0.0
        var negMarks = 0.0
        // Every filtered question is rescanned for each key, and idCheckBlock alone decides
        // membership, so a question may count under several keys or none.
        for (question in filteredQuestions) {
            if (idCheckBlock(id, question)) {
                if (question.isAttempted) {
                    if (question.userState.isRight) {
                        correctQuestions++
                        score += question.effectiveMarks
                    } else {
                        // An attempted question that is not right counts as incorrect and adds its
                        // effectiveNegMarks; unattempted questions add no marks either way.
                        incorrectMarks += question.effectiveNegMarks
                        incorrectQuestions++
                    }
                    attemptedQuestions++
                } else {
                    unattemptedQuestions++
                }
                questionsCount++
                questions += question
                timeAllotted += question.timeAllotted
                timeSpent += question.userState.timeSpent
                totalMarks += question.marks
                negMarks += question.negMarks
            }
        }
        // Score and incorrectMarks pass through formatDoubleTwoDecimals and are parsed back, while
        // totalMarks and negMarks stay raw; accuracy is correct over attempted times 100, so 3
        // right of 4 attempted gives 75.0, and zero attempts gives 0.0 instead of dividing by
        // zero.
        it.add(
            GroupAnalysis(
                titleBlock(id),
                formatDoubleTwoDecimals(score).toDouble(),
                totalMarks,
                formatDoubleTwoDecimals(incorrectMarks).toDouble(),
                negMarks,
                timeAllotted,
                timeSpent,
                if (attemptedQuestions == 0) 0.0
                else formatFloatTwoDecimals(
                    (correctQuestions.toFloat() / attemptedQuestions * 100)
                ).toDouble(),
                questionsCount,
                attemptedQuestions,
                incorrectQuestions,
                correctQuestions,
                unattemptedQuestions,
                questions
            )
        )
    }
}
