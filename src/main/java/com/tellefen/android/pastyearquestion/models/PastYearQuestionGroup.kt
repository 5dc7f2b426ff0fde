/*
 * Named group of questions; Gson fills title from either title or _id.
 */
package com.tellefen.android.pastyearquestion.models

import com.google.gson.annotations.SerializedName

data class PastYearQuestionGroup(
    @SerializedName(value = "title", alternate = ["_id"])
    var title: String,
    @SerializedName("questions")
    var questions: List<PastYearQuestion>
)
