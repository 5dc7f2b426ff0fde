package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import com.tellefen.android.design.NavOptionsNoop
import com.tellefen.android.design.navigateWithOptions
import com.tellefen.android.pastyearquestion.database.PYQQuizSessionDatabase
import com.tellefen.android.pastyearquestion.models.Paper2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import navigation.findNavController
import quizsession.QuizSessionEntity

class StartQuizCoroutine(private val quiz: Paper2, private val fragment: PrepareQuizFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // An existing session for this quiz id is reused, so a saved session is not overwritten; a
        // new one is inserted only when none is found.
        val sessionData = PYQQuizSessionDatabase.getInstance().getSessionDao().findSession(quiz.id)
        if (sessionData == null) {
            // first() throws if the quiz has no questions or its first question has no languages.
            val session = QuizSessionEntity(
                sessionId = quiz.id,
                title = quiz.title,
                allottedTime = quiz.timeAllotted,
                language = quiz.questions.first().languages.first().code
            )
            PYQQuizSessionDatabase.getInstance().getSessionDao().insertSessions(session)
        }

        // Skips navigation when the scope was cancelled during the database work.
        if (scope.isActive)
            fragment.findNavController().navigateWithOptions(
                route = "pyq/quiz/{id}".replace("{id}", quiz.id),
                NavOptionsNoop
            )
    }
}
