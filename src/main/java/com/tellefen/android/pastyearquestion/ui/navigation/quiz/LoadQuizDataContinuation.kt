/*
 * Loads a quiz into the view model and pairs it with its stored session, or with a new session
 * that is inserted first. It then restores each question's saved answer state and publishes the
 * result through _state. A quiz id with no match still publishes success with a null quiz and
 * leaves session and questions unchanged. A ServiceException becomes an error state, while other
 * exceptions reach the caller.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.pastyearquestion.EGPastQuestion
import com.tellefen.android.pastyearquestion.database.PYQQuizSessionDatabase
import com.tellefen.android.pastyearquestion.models.toQuestions
import com.tellefen.android.pastyearquestion.ui.navigation.quiz.QuizFragment.QuizViewModel
import sessions.QuizSession

suspend fun QuizViewModel.loadQuizData(quizId: String) {
    try {
        val quiz = EGPastQuestion.Quiz.getQuizById(quizId)
        if (quiz != null) {
            // Reuse the stored session, or start a new one at the first question of the quiz.
            val quizResult = PYQQuizSessionDatabase.getInstance().getSessionDao().getSession(quizId) ?: QuizSession(
                quiz.id,
                quiz.title,
                quiz.questions.first().questions.first().questionId,
                maxTime = quiz.duration,
            ).also { result ->
                PYQQuizSessionDatabase.getInstance().getSessionDao().insertAll(result)
            }
            session = quizResult
            // run returns the same list it iterates, so questions holds the toQuestions result
            // with each userState replaced in place.
            questions = quiz.questions.toQuestions().run {
                var index = 0
                forEach { question ->
                    val state = session.state[question.questionId] ?: question.userState
                    // Positions follow list order from zero, so the third question gets position 2
                    // whatever its saved position was.
                    question.userState = state.copy(position = index++)
                }
                this
            }
        }

        _state.value = UiState.success(quiz)
    } catch (error: ServiceException) {
        _state.value = UiState.error(error)
    }
}
