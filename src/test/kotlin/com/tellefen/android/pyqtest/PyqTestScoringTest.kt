package com.tellefen.android.pyqtest

import android.os.Looper
import com.neetcare.neetquestion.R
import com.tellefen.android.design.html.QuestionJSInterface
import host.HostBase
import host.clickView
import host.scriptBridgeOf
import host.textsOf
import host.topWindow
import host.waitFor
import java.time.Duration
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
        val home = startChapterTest()
        val screen = home.window.decorView
        // The first question's page loads and is read for 10 s; 25 m (B) is its right answer. The second stays unanswered.
        val page = scriptBridgeOf(screen, "Android") as QuestionJSInterface
        page.onLoaded()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        page.selectOption("B")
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
        // The time spent on the first question (10 s at least) was counted and sent.
        val timeTaken = Regex("\"timeTaken\":(\\d+)").find(stored)!!.groupValues[1].toLong()
        assertTrue(stored, timeTaken >= 10000)
        waitFor(home) { home.navController.currentDestination?.route == "past-question-test-analysis" }
    }
}
