package com.tellefen.android.pastyearquestion.models

import com.google.gson.annotations.SerializedName

/**
 * A question type of the chosen chapters and papers with its question count and their total time
 * allotted (ms), as the personalised test's question-types request answers.
 */
data class QuestionTypeCount(
    @SerializedName("type") val type: String,
    @SerializedName("name") val name: String,
    @SerializedName("count") val count: Int,
    @SerializedName("time") val time: Long
) {
    fun minutes() = time
}
