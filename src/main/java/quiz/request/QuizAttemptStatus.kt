/*
 * Same shape as BatchQuestionsRequest: one list of ids sent under "ids".
 */
package quiz.request

import com.google.gson.annotations.SerializedName

data class QuizAttemptStatus(
    @SerializedName("ids")
    private val ids: List<String>
)
