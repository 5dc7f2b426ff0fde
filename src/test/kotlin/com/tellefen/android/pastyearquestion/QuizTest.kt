package com.tellefen.android.pastyearquestion

import android.net.Uri
import app.testanalysis.Question
import com.tellefen.android.core.models.QuestionState
import com.tellefen.android.design.html.QuestionJSInterface
import com.tellefen.android.quiz.QuizHostBase
import com.tellefen.android.quiz.openQuizHome
import com.tellefen.android.quiz.startFirstLiveQuiz
import host.clickOn
import host.scriptBridgeOf
import host.signIn
import host.textsOf
import host.topWindow
import host.waitFor
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLooper
import java.time.Duration
import quiz.request.QuizSubmitRequest

/** The past-year quizzes of the saved exam (NEET): live and upcoming from the server, prepared and attempted. */
class QuizTest : QuizHostBase() {

    @Test
    fun theQuizHomeListsLiveAndUpcomingQuizzes() {
        signIn()
        val home = openQuizHome()
        val texts = textsOf(home.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf(
            "Live Quizzes", "Daily Physics - Quiz", "Daily Chemistry - Quiz", "Live now",
            "Upcoming Quizzes", "Daily Biology - Quiz", "Daily Optics - Quiz", "Upcoming"
        )))
        // The weekly quizzes are the schedule dropdown's other choice.
        assertFalse(texts.contains("Weekly Mixed - Quiz"))
        assertTrue(texts.toString(), texts.containsAll(listOf("Past Year Question Quizzes", "Quizzes", "Results")))
        clickOn(home.window.decorView, "Schedule: Daily")
        waitFor(home) { textsOf(topWindow()).contains("Weekly") }
        clickOn(topWindow(), "Weekly")
        waitFor(home) { textsOf(home.window.decorView).containsAll(listOf("Schedule: Weekly", "Weekly Mixed - Quiz", "Weekly Bonding - Quiz")) }
    }

    @Test
    fun aLiveQuizIsPreparedFromItsCard() {
        signIn()
        val home = openQuizHome()
        // The first "Start Quiz" is the first live quiz's.
        clickOn(home.window.decorView, "Start Quiz")
        waitFor(home) { home.navController.currentDestination?.route == "pyq/quiz/prepare/{id}" }
        waitFor(home) { textsOf(topWindow()).contains("Total Questions") }
        val texts = textsOf(topWindow())
        assertTrue(texts.toString(), texts.containsAll(listOf("Daily Physics - Quiz", "Total Questions", "3", "Total Time", "10 minutes")))
    }

    @Test
    fun aLiveQuizIsAttemptedAndSubmittedForTheServerToScore() {
        signIn()
        val home = openQuizHome()
        startFirstLiveQuiz(home)
        val screen = home.window.decorView
        // The first question's page: its script reports the page loaded (the time on it counts from
        // then) and picks option B, as a tap on it does.
        val page = scriptBridgeOf(screen, "Android") as QuestionJSInterface
        page.onLoaded()
        page.selectOption("B")
        // The quiz's 10 minutes run out: the submit sheet comes up and cannot be put away.
        ShadowLooper.idleMainLooper(Duration.ofMinutes(10).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS)
        waitFor(home) { textsOf(topWindow()).contains("Times Up") }
        clickOn(topWindow(), "Submit Quiz")
        waitFor(home) { backend.pastQuestionQuizAttempt("asha@example.com", "neet-daily-physics") != null }
        val stats = com.google.gson.JsonParser.parseString(backend.pastQuestionQuizAttempt("asha@example.com", "neet-daily-physics"))
            .asJsonObject.getAsJsonObject("stats")
        assertEquals(1, stats.get("correct").asInt)
        assertEquals(0, stats.get("wrong").asInt)
        waitFor(home) { home.navController.currentDestination?.route == "pyq/quiz/analysis/{id}" }
    }

    @Test
    fun aQuizThatIsNotLiveYetCannotBeStarted() {
        signIn()
        val home = openQuizHome()
        // Upcoming cards offer no start: only the two live quizzes have a button.
        assertEquals(2, textsOf(home.window.decorView).count { it == "Start Quiz" })
        // Its link (as a quiz reminder would give): the server gives no questions yet.
        home.navController.navigate(Uri.parse("studyapp://past-questions/quiz/prepare/neet-daily-biology"))
        var prepare: com.tellefen.android.pastyearquestion.ui.navigation.quiz.PrepareQuizFragment? = null
        waitFor(home) {
            prepare = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<com.tellefen.android.pastyearquestion.ui.navigation.quiz.PrepareQuizFragment>().firstOrNull()
            prepare?.viewModel?.value?.uiStateFlow?.value?.isError() == true
        }
        assertTrue(prepare!!.viewModel.value.uiStateFlow.value.error?.message.orEmpty().contains("not live yet"))
        assertFalse(textsOf(topWindow()).contains("Start Quiz"))
    }

    @Test
    fun aSubmittedQuizOpensItsAnalysisScoredByTheServer() {
        signIn()
        // An attempt of Daily Physics submitted as the quiz screen submits it: one right (B), one wrong (A).
        thread {
            runBlocking { EGPastQuestion.Quiz.submitQuiz(QuizSubmitRequest("neet-daily-physics", mapOf(
                "pyq-01" to Question.UserState(state = QuestionState.ANSWERED, selectedIndex = mutableListOf(1), timeSpent = 20_000),
                "pyq-02" to Question.UserState(state = QuestionState.ANSWERED, selectedIndex = mutableListOf(0), timeSpent = 10_000),
            ))) }
        }.join()
        val stats = com.google.gson.JsonParser.parseString(backend.pastQuestionQuizAttempt("asha@example.com", "neet-daily-physics"))
            .asJsonObject.getAsJsonObject("stats")
        assertEquals(4.0, stats.get("positiveMarks").asDouble, 0.0)
        assertEquals(1.0, stats.get("negativeMarks").asDouble, 0.0)
        val home = openQuizHome()
        waitFor(home) { textsOf(home.window.decorView).any { it.endsWith(" attempted") } }
        // The attempted quiz's button opens its analysis.
        clickOn(home.window.decorView, "View Analysis")
        waitFor(home) { home.navController.currentDestination?.route == "pyq/quiz/analysis/{id}" }
        // The score card: the server's positive less negative marks over its total, the answers' split,
        // the time spent, accuracy, attempted and negative marks.
        val score = "${stats.get("positiveMarks").asDouble - stats.get("negativeMarks").asDouble}/${stats.get("totalMarks").asDouble}"
        waitFor(home) { textsOf(home.window.decorView).contains(score) }
        val card = textsOf(home.window.decorView)
        assertTrue(card.toString(), card.containsAll(listOf(
            "Correct 1", "Wrong 1", "Not Attempted 1", "00:30", "33.33%", "2.00/3.00", "${stats.get("negativeMarks").asDouble}"
        )))
        // The result as the server scored it: its questions by subject, and its marks.
        waitFor(home) { textsOf(home.window.decorView).contains("View Questions") }
        assertTrue(textsOf(home.window.decorView).containsAll(listOf("neet-physics", "1", "2", "3")))
        val analysis = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<com.tellefen.android.pastyearquestion.ui.navigation.quiz.analysis.QuizAnalysisFragment>().single()
        val shown = analysis.viewModel.quizResult.value.data!!.stats
        assertEquals(4.0 - 1.0, shown.positiveMarks - shown.negativeMarks, 0.0)
    }
}
