package com.tellefen.android.pastyearquestion.models

import java.util.Date

/**
 * A quiz with its questions (`GET quiz/{id}`), grouped as a paper's questions are; duration in
 * milliseconds.
 */
data class QuizPaper(
    val id: String,
    val title: String,
    val chapter: String = "",
    val questionCount: Int = 0,
    val duration: Long = 0,
    val startDate: Date? = null,
    val endDate: Date? = null,
    val questions: List<PastYearQuestionGroup> = emptyList(),
)
