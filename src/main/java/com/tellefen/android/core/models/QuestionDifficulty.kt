/*
 * Lists three difficulty levels; Gson reads and writes each by its lowercase name, also held in
 * value.
 */
package com.tellefen.android.core.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class QuestionDifficulty(val value: String) {
    @SerializedName("easy") EASY("easy"),
    @SerializedName("medium") MEDIUM("medium"),
    @SerializedName("hard") HARD("hard")
}
