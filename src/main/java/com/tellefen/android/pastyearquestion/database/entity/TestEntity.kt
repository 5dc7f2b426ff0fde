package com.tellefen.android.pastyearquestion.database.entity

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * A test the user took (table `past_year_question_tests`): what it was made of, when it was taken,
 * its settings and, once the server scored it, its performance.
 */
data class TestEntity(
    @SerializedName("testId") val testId: String = "",
    @SerializedName("title") val title: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("time") val time: Date? = null,
    @SerializedName("settings") val settings: Settings = Settings(),
    @SerializedName("metadata") val metadata: TestMetadata? = null,
    @SerializedName("questions") val questions: List<String>? = null,
    @SerializedName("performance") val performance: Duration? = null
) {
    data class Settings(
        @SerializedName("strictMode") val strictMode: Boolean = false,
        @SerializedName("duration") val duration: Long = 0
    )

    data class TestMetadata(
        @SerializedName("country") val country: String? = null,
        @SerializedName("examGroup") val examGroup: String? = null,
        @SerializedName("exam") val exam: String? = null,
        @SerializedName("subject") val subject: String? = null,
        @SerializedName("chapter") val chapter: String? = null,
        @SerializedName("paperId") val paperId: String? = null,
        @SerializedName("paperTitle") val paperTitle: String? = null
    )

    data class Duration(
        @SerializedName("correct") val correct: Int = 0,
        @SerializedName("wrong") val wrong: Int = 0,
        @SerializedName("unAttempt") val unAttempt: Int = 0,
        @SerializedName("positiveMarks") val positiveMarks: Double = 0.0,
        @SerializedName("negativeMarks") val negativeMarks: Double = 0.0,
        @SerializedName("maxPositiveMarks") val maxPositiveMarks: Double = 0.0,
        @SerializedName("timeTaken") val timeTaken: Long = 0
    )
}
