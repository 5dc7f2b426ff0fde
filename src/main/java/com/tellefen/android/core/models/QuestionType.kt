/*
 * Lists six question types, each tied to its Gson serialized name, also held in value.
 */
package com.tellefen.android.core.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class QuestionType(val value: String) {
    @SerializedName("integer") INTEGER("integer"),
    @SerializedName("mcq") MCQ("mcq"),
    @SerializedName("mcqm") MCQM("mcqm"),
    /**
     * Serialized as t/f, a name containing a slash.
     */
    @SerializedName("t/f") T_F("t/f"),
    @SerializedName("subjective") SUBJECTIVE("subjective"),
    @SerializedName("fill-blanks") FILL_BLANKS("fill-blanks")
}
