/*
 * Lists six question states; Gson maps each to its serialized name, which value also holds.
 */
package com.tellefen.android.core.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class QuestionState(val value: String) {
    @SerializedName("not_seen") NOT_SEEN("not_seen"),
    @SerializedName("seen") SEEN("seen"),
    /**
     * Serialized as the short form ans, not as the constant's name.
     */
    @SerializedName("ans") ANSWERED("ans"),
    @SerializedName("marked") MARKED("marked"),
    @SerializedName("attempted") ATTEMPTED("attempted"),
    @SerializedName("attempted_marked") ATTEMPTED_MARKED("attempted_marked")
}
