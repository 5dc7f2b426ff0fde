package com.tellefen.android.pastyearquestion.models

import com.google.gson.annotations.SerializedName

/**
 * The papers of a year holding questions of the chosen chapters, as the personalised test's papers
 * request answers (`tests/personalize/subject/papers`).
 */
data class Paper(
    @SerializedName("title") val title: String,
    @SerializedName("papers") val papers: List<Item>
) {
    /** One paper: the path the question-types request sends back, its title and count. */
    data class Item(
        @SerializedName("country") val country: String,
        @SerializedName("examGroup") val examGroup: String,
        @SerializedName("exam") val examPattern: String,
        @SerializedName("paperId") val qpId: String,
        @SerializedName("title") val title: String,
        @SerializedName("count") val count: Int
    )
}
