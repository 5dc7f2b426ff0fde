package com.tellefen.android.pastyearquestion.models

import app.testanalysis.Question
import java.util.Date

/**
 * An attempt as the server scored it (`GET user/quiz/{id}`): the quiz's questions with the user's
 * state and the marks the server gave.
 */
data class QuizResult(
    val id: String,
    val title: String,
    val examName: String = "",
    val date: Date? = null,
    val groups: List<PastYearQuestionGroup> = emptyList(),
    val userStates: Map<String, Question.UserState> = emptyMap(),
    val stats: Stats = Stats(),
) {
    data class Stats(
        val correct: Int = 0,
        val wrong: Int = 0,
        val total: Int = 0,
        val answered: Double = 0.0,
        val count: Double = 0.0,
        val percentage: Double = 0.0,
        val positiveMarks: Double = 0.0,
        val negativeMarks: Double = 0.0,
        val totalMarks: Double = 0.0,
        val timeSpentMillis: Long = 0,
    )
}
