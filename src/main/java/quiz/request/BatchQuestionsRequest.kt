/*
 * Wraps a list of ids, serialized as a JSON array under "ids".
 */
package quiz.request

import com.google.gson.annotations.SerializedName

data class BatchQuestionsRequest(
    @SerializedName("ids")
    private val ids: List<String>
)
