package com.tellefen.android.pyqtest

import android.os.Looper
import com.neetcare.neetquestion.R
import com.tellefen.android.design.html.QuestionJSInterface
import host.HostBase
import host.clickOn
import host.clickView
import host.scriptBridgeOf
import host.scrollTo
import host.textsOf
import host.topWindow
import host.waitFor
import host.webPagesOf
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** Past-year questions: a finished test's analysis, one of its groups (a paper) and that group's questions. */
class TestAnalysisGroupTest : HostBase() {

    @Before
    fun framesAtVsync() = ShadowChoreographer.setPaused(true)

    @Test
    fun aPaperGroupOfTheAnalysisShowsItsQuestionsAsTheServerScoredThem() {
        val home = startChapterTest()
        val screen = home.window.decorView
        // The first question (NEET 2024) answered right with B; the second (NEET 2023) left; the time runs out.
        (scriptBridgeOf(screen, "Android") as QuestionJSInterface).selectOption("B")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        waitFor(home) { textsOf(topWindow()).contains("Submit Test") }
        waitFor(home) { topWindow().findViewById<android.view.View>(R.id.submitTestButton).isEnabled }
        clickView(topWindow(), "Submit Test")
        waitFor(home) { home.navController.currentDestination?.route == "past-question-test-analysis" }
        waitFor(home) { textsOf(screen).containsAll(listOf("Motion in a Straight Line", "Score")) }
        scrollTo(screen, "Paper wise")
        clickOn(screen, "Paper wise")
        waitFor(home) { home.navController.currentDestination?.route == "past-question-test-analysis-group/{title}/{type}" }
        // The papers as tabs; the first one's page: its question right (+4 of 4), in its subject too.
        waitFor(home) { textsOf(screen).containsAll(listOf("Paper wise", "NEET 2024", "NEET 2023", "Correct 1")) }
        val texts = textsOf(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("100.0%", "1/1", "4.00/4.0", "neet-physics", "Wrong 0", "Not Attempted 0")))
        // Its questions open in the preview, the first one being the question answered.
        clickView(screen, "View Questions")
        waitFor(home) { home.navController.currentDestination?.route == "past-question-test-analysis-preview/{questionId}" }
        waitFor(home) { webPagesOf(screen).any { it.contains("How far does it travel in 5 s?") } }
    }
}
