package com.tellefen.android.core.models

import androidx.annotation.Keep
import json.JsonName

@Keep
enum class QuestionState(val value: String) {
    @JsonName("not_seen") NOT_SEEN("not_seen"),
    @JsonName("seen") SEEN("seen"),
    /**
     * The string here is the short "ans", not "answered"; value must stay identical.
     */
    @JsonName("ans") ANSWERED("ans"),
    @JsonName("marked") MARKED("marked"),
    @JsonName("attempted") ATTEMPTED("attempted"),
    @JsonName("attempted_marked") ATTEMPTED_MARKED("attempted_marked")
}
