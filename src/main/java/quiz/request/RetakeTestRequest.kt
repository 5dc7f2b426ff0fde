/*
 * Holds only the retake mode string, sent under the key "mode".
 */
package quiz.request

import com.google.gson.annotations.SerializedName

data class RetakeTestRequest(
    @SerializedName("mode")
    private val mode: String
)
