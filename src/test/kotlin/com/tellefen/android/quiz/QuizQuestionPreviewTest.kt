package com.tellefen.android.quiz

import app.testanalysis.Question
import com.tellefen.android.core.models.QuestionState
import com.tellefen.android.pastyearquestion.EGPastQuestion
import com.neetcare.neetquestion.R
import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import host.clickOn
import host.runFrom
import host.signIn
import host.textsOf
import host.waitFor
import host.webPagesOf
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Test
import quiz.request.QuizSubmitRequest

/** A quiz's result: a question's button opens its preview, the question as the server gives it. */
class QuizQuestionPreviewTest : QuizHostBase() {

    @Test
    fun aQuestionOfTheResultOpensInItsPreview() {
        signIn()
        backend.setSubscribed(true)
        // Daily Physics submitted as the quiz screen submits it.
        thread {
            runBlocking { EGPastQuestion.Quiz.submitQuiz(QuizSubmitRequest("neet-daily-physics", mapOf(
                "pyq-01" to Question.UserState(state = QuestionState.ANSWERED, selectedIndex = mutableListOf(1), timeSpent = 20_000),
            ))) }
        }.join()
        val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
        val screen = home.window.decorView
        waitFor(home) { textsOf(screen).contains(home.getString(R.string.past_year_question_quiz)) }
        clickOn(screen, home.getString(R.string.past_year_question_quiz))
        waitFor(home) { textsOf(screen).any { it.endsWith(" attempted") } }
        // The attempted quiz's button opens its result; its second question's button, the preview.
        clickOn(screen, "View Analysis")
        waitFor(home) { textsOf(screen).contains("View Questions") }
        clickOn(screen, "2")
        waitFor(home) { home.navController.currentDestination?.route == "pyq/quiz/analysis/preview/{questionId}" }
        // The tapped question's page, as the server gives it.
        waitFor(home) { webPagesOf(screen).any { it.contains("A projectile is thrown at 45") } }
    }
}
