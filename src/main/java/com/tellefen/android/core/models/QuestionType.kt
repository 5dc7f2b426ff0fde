package com.tellefen.android.core.models

import androidx.annotation.Keep
import json.JsonName

@Keep
enum class QuestionType(val value: String) {
    @JsonName("integer") INTEGER("integer"),
    @JsonName("mcq") MCQ("mcq"),
    @JsonName("mcqm") MCQM("mcqm"),
    /**
     * Kotlin names cannot hold "/", so T_F stands for the "t/f" string.
     */
    @JsonName("t/f") T_F("t/f"),
    @JsonName("subjective") SUBJECTIVE("subjective"),
    @JsonName("fill-blanks") FILL_BLANKS("fill-blanks")
}
