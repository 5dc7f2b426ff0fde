package sessions

import app.testanalysis.Question
import java.util.Date

/**
 * A quiz attempt kept on the device (table `sessions` of PYQQuizSessionDatabase), one row per quiz:
 * where the user was, the language, the time spent against the quiz's time and each question's
 * state.
 */
data class QuizSession(
    val quizId: String,
    val title: String,
    val lastQuestionId: String = "",
    val language: String = "",
    val timeSpent: Long = 0,
    val maxTime: Long = 0,
    val state: Map<String, Question.UserState> = emptyMap(),
    val startedAt: Date = Date(),
    val lastUpdatedAt: Date = Date(),
)
