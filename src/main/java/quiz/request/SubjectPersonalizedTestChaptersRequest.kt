/*
 * Names one subject by its country, exam group, exam and subject strings, all required and sent
 * under matching keys.
 */
package quiz.request

import com.google.gson.annotations.SerializedName

data class SubjectPersonalizedTestChaptersRequest(
    @SerializedName("country")
    private val country: String,

    @SerializedName("examGroup")
    private val examGroup: String,

    @SerializedName("exam")
    private val exam: String,

    @SerializedName("subject")
    private val subject: String
)
