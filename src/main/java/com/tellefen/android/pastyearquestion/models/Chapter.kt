package com.tellefen.android.pastyearquestion.models

import com.google.gson.annotations.SerializedName

/**
 * A chapter group of a subject with its chapters, as the personalised test's chapters request
 * answers (`tests/personalize/subject/chapters`).
 */
data class Chapter(
    @SerializedName("title") val title: String,
    @SerializedName("chapters") val chapters: List<Item>
) {
    /** One chapter: the path the papers and question-types requests send back, its title and count. */
    data class Item(
        @SerializedName("country") val country: String,
        @SerializedName("examGroup") val examGroup: String,
        @SerializedName("exam") val examPattern: String,
        @SerializedName("subject") val subject: String,
        @SerializedName("chapter") val chapter: String,
        @SerializedName("title") val title: String,
        @SerializedName("count") val count: Int
    )
}
