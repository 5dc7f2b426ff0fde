/*
 * Holds one bookmarked question linked to its group by groupId; every field takes part in data
 * class equality, and none are nullable.
 */
package com.tellefen.android.pastyearquestion.database.entity

import com.tellefen.android.core.models.QuestionType
import com.google.gson.annotations.SerializedName
import java.util.Date

data class PastYearQuestionBookmarked(
    @SerializedName("questionId") val questionId: String,
    @SerializedName("groupId") val groupId: String,
    @SerializedName("title") val title: String,
    @SerializedName("subTitle") val subTitle: String,
    @SerializedName("excerpt") val excerpt: String,
    @SerializedName("type") val type: QuestionType,
    @SerializedName("createdAt") val createdAt: Date
)
