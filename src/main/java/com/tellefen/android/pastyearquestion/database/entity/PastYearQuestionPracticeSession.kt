/*
 * Records a practice session's progress: the last question reached and a per-question user state
 * keyed by string.
 */
package com.tellefen.android.pastyearquestion.database.entity

import com.google.gson.annotations.SerializedName
import app.testanalysis.Question
import java.util.Date

data class PastYearQuestionPracticeSession(
    @SerializedName("practiceId") val practiceId: String,
    @SerializedName("state") val state: PracticeState,
    @SerializedName("lastAttempted") val lastAttempted: Date,
    @SerializedName("firstAttempted") val firstAttempted: Date
) {

    data class PracticeState(
        @SerializedName("lastQuestionId") var lastQuestionId: String? = null,
        @SerializedName(value = "userState", alternate = ["user_state"]) var userState: MutableMap<String, Question.UserPracticeState> = mutableMapOf()
    )
}
