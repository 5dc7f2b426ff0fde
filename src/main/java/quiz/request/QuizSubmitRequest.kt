package quiz.request

import app.testanalysis.Question
import com.google.gson.annotations.SerializedName

/**
 * The answers of one quiz attempt (`POST user/quiz`): the quiz's id and each question's state; the
 * server scores them.
 */
data class QuizSubmitRequest(
    @SerializedName("quizId")
    val quizId: String,
    @SerializedName("state")
    val state: Map<String, Question.UserState>
)
