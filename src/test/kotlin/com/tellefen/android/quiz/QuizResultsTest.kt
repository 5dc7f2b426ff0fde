package com.tellefen.android.quiz

import app.testanalysis.Question
import com.tellefen.android.core.models.QuestionState
import com.tellefen.android.pastyearquestion.EGPastQuestion
import host.clickOn
import host.signIn
import host.textsOf
import host.waitFor
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Test
import quiz.request.QuizSubmitRequest

/** The quiz home's Results: the account's submitted quizzes as the server lists them, each opening its result. */
class QuizResultsTest : QuizHostBase() {

    @Test
    fun aSubmittedQuizIsListedInTheResultsAndOpensItsResult() {
        signIn()
        // Daily Physics submitted as the quiz screen submits it: one right answer (4 marks).
        thread {
            runBlocking { EGPastQuestion.Quiz.submitQuiz(QuizSubmitRequest("neet-daily-physics", mapOf(
                "pyq-01" to Question.UserState(state = QuestionState.ANSWERED, selectedIndex = mutableListOf(1), timeSpent = 20_000),
            ))) }
        }.join()
        val home = openQuizHome()
        val screen = home.window.decorView
        clickOn(screen, "Results")
        // The server's listing: the quiz's title, its status and its score.
        waitFor(home) { textsOf(screen).containsAll(listOf("Your Results", "Daily Physics", "Submitted", "4.0")) }
        clickOn(screen, "View Result")
        waitFor(home) { home.navController.currentDestination?.route == "pyq/quiz/analysis/{id}" }
        waitFor(home) { textsOf(screen).contains("View Questions") }
    }
}
