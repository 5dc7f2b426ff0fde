/*
 * Sends the session's answers to the quiz service, then stores the session locally and reports the
 * outcome through onComplete.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import com.tellefen.android.core.ServiceException
import com.tellefen.android.pastyearquestion.EGPastQuestion
import com.tellefen.android.pastyearquestion.database.PYQQuizSessionDatabase
import com.tellefen.android.pastyearquestion.ui.navigation.quiz.QuizFragment.QuizViewModel
import quiz.request.QuizSubmitRequest

suspend fun QuizViewModel.submitQuiz(onComplete: (error: ServiceException?) -> Unit) {
	try {
		EGPastQuestion.Quiz.submitQuiz(QuizSubmitRequest(session.quizId, session.state))

		// This runs only after the submission returns, so a ServiceException skips the local
		// write.
		PYQQuizSessionDatabase.getInstance().getSessionDao().insertAll(session)
		onComplete(null)
	} catch (error: ServiceException) {
		// Only a ServiceException reaches onComplete; any other exception propagates to the
		// caller.
		onComplete(error)
	}
}
