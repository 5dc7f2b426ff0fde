package com.tellefen.android.pastyearquestion.models

import java.util.Date

/**
 * One of the user's submitted quizzes as `GET user/quiz` lists them.
 */
data class SubmittedQuiz(
    val id: String,
    val title: String,
    val status: String = "",
    val score: Double = 0.0,
    val date: Date? = null,
)
