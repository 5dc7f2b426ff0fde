package com.tellefen.android.pastyearquestion.models

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Joins the questions of all groups in group order and keeps duplicates. Empty input gives an
 * empty list.
 */
fun List<PastYearQuestionGroup>.flattenQuestions(): ArrayList<Question> {
    return ArrayList<Question>().apply {
        this@flattenQuestions.forEach {
            addAll(it.questions)
        }
    }

}


/**
 * Computes the test analysis on a background dispatcher and reports it through the callbacks on the main thread.
 */
suspend fun List<PastYearQuestionGroup>.analysis(
    score: (Float) -> Unit,
    obtainedMarks: (Float) -> Unit,
    totalMarks: (Float) -> Unit,
    showAnalysis: (TestAnalysis, TestAnimation) -> Unit,
) = withContext(Dispatchers.Default) {

    // This flat list is used only for the question count and the total time; the counters below
    // walk the groups directly.
    val questions = this@analysis.flattenQuestions()

    var rightAttempted = 0
    var wrongAttempted = 0
    var skipped = 0
    var totalScore = 0f
    var maxScore = 0f

    var whileCorrectTime = 0
    var whileWrongTime = 0
    var whileSkippedTime = 0

    for (group in this@analysis) {
        for (question in group.questions) {
            // Every question adds to maxScore, whether or not it was attempted.
            maxScore += question.marks
            val userState = question.userState

            // Each question falls in exactly one bucket, so the three time totals add up to the
            // time of all questions.
            when {
                // === ATTEMPTED ===
                question.isAttempted() -> {

                    if (userState.isRight) {
                        rightAttempted++
                        whileCorrectTime += userState.timeSpent
                    } else {
                        wrongAttempted++
                        whileWrongTime += userState.timeSpent
                    }

                }

                // === SKIPPED ===
                else -> {
                    skipped++
                    whileSkippedTime += userState.timeSpent
                }
            }
        }

    }

    // The guard avoids dividing by zero. Otherwise the divisor counts every question, not only
    // attempted ones.
    val totalScored =
        if (questions.isEmpty()) 0f
        else
            totalScore / questions.size

    // Callbacks run on the main dispatcher; all the counting above stays on Default.
    withContext(Dispatchers.Main) {
        score(totalScored)
        obtainedMarks(totalScore)
        totalMarks(maxScore)
        // Average times use integer division and give 0 when the count is zero. For example, 95
        // over 2 correct answers gives 47.
        showAnalysis(
            TestAnalysis(
                rightAttempted,
                wrongAttempted,
                skipped,

                totalScored,
                maxScore,

                wrongAttempted + rightAttempted, // Attempted
                whileCorrectTime + whileWrongTime, // WhileAttemptedTime

                if (rightAttempted == 0) 0 else whileCorrectTime / rightAttempted,
                if (wrongAttempted == 0) 0 else whileWrongTime / wrongAttempted,
            ),
            TestAnimation(
                totalTime = questions.sumOf { it.userState.timeSpent },
                skippedTime = whileSkippedTime,
                skippedCount = skipped,
                correctTime = whileCorrectTime,
                correctCount = rightAttempted,
                wrongTime = whileWrongTime,
                wrongCount = wrongAttempted
            )
        )
    }
}
