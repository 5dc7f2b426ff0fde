package com.tellefen.android.tests

import androidx.viewpager2.widget.ViewPager2
import com.neetcare.neetquestion.R
import host.HostBase
import host.clickOn
import host.clickView
import host.textsOf
import host.topWindow
import host.waitFor
import host.webPagesOf
import org.junit.Assert.assertEquals
import org.junit.Test

/** During a series test the question map (the drawer) opens a question by its number, and the test is submitted from it. */
class QuestionMapTest : HostBase() {

    @Test
    fun theMapOpensAQuestionAndSubmitsTheTest() {
        val home = startSeriesTest()
        val screen = home.window.decorView
        waitFor(home) { textsOf(screen).contains(home.getString(R.string.past_year_question_action_questions)) }
        // The toolbar's questions button opens the map: the test's four questions by number.
        clickView(screen, home.getString(R.string.past_year_question_action_questions))
        val map = screen.findViewById<android.view.View>(R.id.navFragmentContainer)
        waitFor(home) { textsOf(map).containsAll(listOf("Physics", "1", "2", "3", "4")) }
        clickOn(map, "3")
        // The third question (pyq-03) as the server gives it.
        val pager = screen.findViewById<ViewPager2>(R.id.viewPager)
        waitFor(home) { pager.currentItem == 2 && webPagesOf(screen).any { it.contains("The slope of a velocity-time graph gives") } }
        // Submit Test at the map's foot: the finish sheet, and its Submit Test sends the test to be scored.
        clickView(screen, home.getString(R.string.past_year_question_action_questions))
        waitFor(home) { textsOf(map).contains(home.getString(R.string.test_action_submit_test)) }
        clickOn(map, home.getString(R.string.test_action_submit_test))
        waitFor(home) { textsOf(topWindow()).containsAll(listOf("Attempted", "Not Attempted", "Submit Test")) }
        clickOn(topWindow(), "Submit Test")
        waitFor(home) { home.navController.currentDestination?.route == "test-analysis/{id}" }
        waitFor(home) { backend.testAnalyses("asha@example.com").size == 1 }
        assertEquals("neet-ts-physics-1", backend.testAnalyses("asha@example.com").single().get("testId").asString)
    }
}
