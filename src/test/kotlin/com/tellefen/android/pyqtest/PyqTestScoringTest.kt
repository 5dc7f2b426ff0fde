package com.tellefen.android.pyqtest

import android.os.Looper
import com.neetcare.neetquestion.R
import com.tellefen.android.design.html.QuestionJSInterface
import com.tellefen.android.pastyearquestion.impl.TestsImpl
import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import host.HostBase
import host.clickOn
import host.clickView
import host.scriptBridgeOf
import host.runFrom
import host.signIn
import host.textsOf
import host.topWindow
import host.waitFor
import host.webPagesOf
import java.time.Duration
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** Past-year questions: a test taken with a place of the test quota free, scored by the server. */
class PyqTestScoringTest : HostBase() {

    @Before
    fun framesAtVsync() = ShadowChoreographer.setPaused(true)

    @Test
    fun aTestTakenWithQuotaLeftIsScoredByTheServerWhenItsTimeRunsOut() {
        signIn()
        // asha deleted her Laws of Motion test, as the tests history does: one of her three places
        // is free, so the quota dialog goes straight on to the test's preparation.
        thread { runBlocking { TestsImpl.deleteTest("t-asha-laws-of-motion", true) } }.join()
        val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
        val screen = home.window.decorView
        waitFor(home) { textsOf(screen).contains(home.getString(R.string.past_years_questions)) }
        clickOn(screen, home.getString(R.string.past_years_questions))
        waitFor(home) { textsOf(screen).contains("Physics") }
        clickOn(screen, "Physics")
        waitFor(home) { textsOf(screen).contains("Kinematics") }
        clickOn(screen, "Topic wise Questions")
        waitFor(home) { textsOf(screen).containsAll(listOf("Motion in a Straight Line", "Take Test")) }
        clickOn(screen, "Take Test")
        waitFor(home) { home.navController.currentDestination?.route?.startsWith("past-question-prepare") == true }
        // The full layout ("2") is the default one.
        waitFor(home) { textsOf(screen).containsAll(listOf("Layout", "Start")) }
        clickOn(screen, "Start")
        waitFor(home) { home.navController.currentDestination?.route == "past-question-test" }
        waitFor(home) { webPagesOf(screen).any { it.contains("How far does it travel in 5 s?") } }
        // 25 m (B) is the right answer of the first question; the second stays unanswered.
        (scriptBridgeOf(screen, "Android") as QuestionJSInterface).selectOption("B")
        // The test's two minutes run out: the summary says so and offers the submission.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        waitFor(home) { textsOf(topWindow()).containsAll(listOf("Times Up", "Submit Test")) }
        waitFor(home) { topWindow().findViewById<android.view.View>(R.id.submitTestButton).isEnabled }
        clickView(topWindow(), "Submit Test")
        waitFor(home) { backend.pastQuestionTests("asha@example.com").size == 3 }
        // The server scored what was answered: one right (+4), one not attempted.
        val stored = backend.newestPastQuestionTest("asha@example.com")!!
        assertTrue(stored, stored.contains("\"title\":\"Motion in a Straight Line\"") && stored.contains("\"correct\":1,") &&
            stored.contains("\"wrong\":0,") && stored.contains("\"unAttempt\":1,") && stored.contains("\"positiveMarks\":4.0,"))
        waitFor(home) { home.navController.currentDestination?.route == "past-question-test-analysis" }
    }
}
