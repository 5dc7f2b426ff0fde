/*
 * Copies the view model's current progress into its session and writes the session to the session
 * database.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import com.tellefen.android.pastyearquestion.database.PYQQuizSessionDatabase
import com.tellefen.android.pastyearquestion.ui.navigation.quiz.QuizFragment.QuizViewModel
import java.util.Date

suspend fun QuizViewModel.saveSessionState() {
	// Only questions with more than zero time spent go into state. lastQuestionId keeps the stored
	// value when no question is current.
	session = session.copy(
		language = title.value,
		timeSpent = remainingTime.value,
		state = questions.filter { it.userState.timeSpent > 0L }
			.associateBy({ it.questionId }, { it.userState }),
		lastQuestionId = currentQuestion?.questionId ?: session.lastQuestionId,
		lastUpdatedAt = Date(),
	)
	PYQQuizSessionDatabase.getInstance().getSessionDao().insertAll(session)
}
