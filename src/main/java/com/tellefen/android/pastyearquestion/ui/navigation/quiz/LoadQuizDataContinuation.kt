package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.pastyearquestion.models.PastYearQuestion
import com.tellefen.android.pastyearquestion.database.PYQQuizSessionDatabase
import com.tellefen.android.pastyearquestion.models.toQuestions
import com.tellefen.android.pastyearquestion.ui.navigation.quiz.QuizFragment.QuizViewModel
import sessions.QuizSession

/**
 * Any ServiceException becomes an error state. A quiz that is not found still reports success,
 * carrying null.
 */
suspend fun QuizViewModel.loadQuizData(quizId: String) {
    try {
        val quiz = PastYearQuestion.Quiz.getQuiz(quizId)
        if (quiz != null) {
            // Reuse the stored session, or start a new one at the first question of the quiz.
            val quizResult = PYQQuizSessionDatabase.getInstance().sessionDao().getResultById(quizId) ?: QuizSession(
                quiz.chapter,
                quiz.title,
                quiz.questions.first().questions.first().questionId,
                quiz.time,
            ).also { result ->
                PYQQuizSessionDatabase.getInstance().sessionDao().syncPracticeSessions(result)
            }
            session = quizResult
            // Stored per-question state wins over the default. Positions run from 0 in list order,
            // so the third question gets 2.
            questions = quiz.questions.toQuestions().run {
                var index = 0
                forEach { question ->
                    val state = session.state[question.questionId] ?: question.userState
                    question.userState = state.copy(position = index++)
                }
                this
            }
        }

        stateFlow.value = UiState.success(quiz)
    } catch (error: ServiceException) {
        stateFlow.value = UiState.error(error)
    }
}
