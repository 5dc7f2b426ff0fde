package com.tellefen.android.core.models

import androidx.annotation.Keep
import json.JsonName

@Keep
enum class QuestionDifficulty(val value: String) {
    @JsonName("easy") EASY("easy"),
    @JsonName("medium") MEDIUM("medium"),
    @JsonName("hard") HARD("hard")
}
