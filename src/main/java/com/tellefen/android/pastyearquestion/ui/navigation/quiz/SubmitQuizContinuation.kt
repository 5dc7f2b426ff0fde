package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import com.tellefen.android.core.ServiceException
import com.tellefen.android.pastyearquestion.models.PastYearQuestion
import com.tellefen.android.pastyearquestion.database.PYQQuizSessionDatabase
import com.tellefen.android.pastyearquestion.ui.navigation.quiz.QuizFragment.QuizViewModel
import requests.SubmitQuizRequest

/**
 * onComplete gets null only when both steps succeed. A ServiceException from either is passed to
 * it instead.
 */
suspend fun QuizViewModel.submitQuiz(onComplete: (error: ServiceException?) -> Unit) {
	try {
		PastYearQuestion.Quiz.submitQuiz(SubmitQuizRequest(session.quizId, session.state))

		// Reached only if the server submit did not throw.
		PYQQuizSessionDatabase.getInstance().sessionDao().scheduleSubmitLastTest(session)
		onComplete(null)
	} catch (error: ServiceException) {
		onComplete(error)
	}
}
