package com.tellefen.android.pastyearquestion.models

import java.util.Date

/**
 * A quiz as the live and upcoming lists give it: its id and title, when it is open and how many
 * questions it has in how much time.
 */
data class QuizMetadata(
    val id: String,
    val title: String,
    val type: String = "",
    val startDate: Date? = null,
    val endDate: Date? = null,
    val questionCount: Int = 0,
    val durationMillis: Long = 0,
)
