/*
 * Starts a quiz by looking up the stored session for the paper's id and creating and storing one
 * if none exists. It then navigates to that quiz's route, but only while the caller's scope is
 * still active.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import com.tellefen.android.design.NavOptionsNoop
import com.tellefen.android.design.navigateWithOptions
import com.tellefen.android.pastyearquestion.database.PYQQuizSessionDatabase
import com.tellefen.android.pastyearquestion.models.QuizPaper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import androidx.navigation.fragment.findNavController
import sessions.QuizSession

class StartQuizCoroutine(private val quiz: QuizPaper, private val fragment: PrepareQuizFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val sessionData = PYQQuizSessionDatabase.getInstance().getSessionDao().getSession(quiz.id)
        if (sessionData == null) {
            // The language is the first language of the first question in the first group, and
            // first() throws if any of those lists is empty.
            val session = QuizSession(
                quizId = quiz.id,
                title = quiz.title,
                maxTime = quiz.duration,
                language = quiz.questions.first().questions.first().getLanguages().first()
            )
            PYQQuizSessionDatabase.getInstance().getSessionDao().insertAll(session)
        }

        // Navigation is skipped if the scope was cancelled during the database calls; for id "abc"
        // the route becomes "pyq/quiz/abc".
        if (scope.isActive)
            fragment.findNavController().navigateWithOptions(
                route = "pyq/quiz/{id}".replace("{id}", quiz.id),
                NavOptionsNoop
            )
    }
}
