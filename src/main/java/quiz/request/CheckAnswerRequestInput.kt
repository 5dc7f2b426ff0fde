/*
 * Describes one answer to check: the question id, an optional typed input, the selected indexes
 * and the time spent.
 */
package quiz.request

import com.google.gson.annotations.SerializedName

data class CheckAnswerRequest(
    @SerializedName("questionId")
    private val questionId: String,

    @SerializedName("input")
    private val input: String?,

    @SerializedName("selectedIndex")
    private val selectedIndex: List<Int>,

    @SerializedName("timeSpent")
    private val timeSpent: Long
)
