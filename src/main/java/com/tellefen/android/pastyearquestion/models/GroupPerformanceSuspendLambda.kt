/*
 * Totals a whole test's results across all question groups into one TestEntity.Duration. Each
 * question adds to the correct, incorrect or unattempted count, and to marks and time, and the
 * totals are then copied onto a fresh Duration.
 */
package com.tellefen.android.pastyearquestion.models

import com.tellefen.android.core.extensions.formatDoubleTwoDecimals
import com.tellefen.android.pastyearquestion.database.entity.TestEntity

/**
 * No filter applies here, so every question in every group counts exactly once.
 */
internal suspend fun List<PastYearQuestionGroup>.getGroupPerformance(): TestEntity.Duration {
    var attempted = 0
    var correct = 0
    var incorrect = 0
    var unattempted = 0
    var negative = 0.0
    var positive = 0.0
    var timeAllotted = 0L
    var timeSpent = 0L
    var totalMarks = 0.0
    var negMarks = 0.0
    var questionsCount = 0
    // The Duration starts from 0 and each field is overwritten below; only the fields set here
    // reflect this test.
    val duration = TestEntity.Duration(0)
    forEach {
        for (question in it.questions) {
            if (question.isAttempted) {
                if (question.userState.isRight) {
                    correct++
                    positive += question.effectiveMarks
                } else {
                    incorrect++
                    negative += question.effectiveNegMarks
                }
                attempted++
            } else unattempted++
            questionsCount++
            timeAllotted += question.timeAllotted
            timeSpent += question.userState.timeSpent
            negMarks += question.negMarks
            totalMarks += question.marks
        }
    }
    duration.correct = correct
    duration.incorrect = incorrect
    duration.unattempted = unattempted
    duration.attempted = attempted
    duration.accuracy = duration.computedAccuracy
    duration.totalQuestions = questionsCount
    // Earned and lost marks are passed through formatDoubleTwoDecimals, but totalMarks and
    // totalNegMarks keep their summed values unchanged.
    duration.positiveMarks = formatDoubleTwoDecimals(positive).toDouble()
    duration.negativeMarks = formatDoubleTwoDecimals(negative).toDouble()
    duration.totalMarks = totalMarks
    duration.totalNegMarks = negMarks
    duration.timeSpent = timeSpent
    duration.timeAllotted = timeAllotted
    return duration
}
