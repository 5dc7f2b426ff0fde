package com.tellefen.android.practice

import app.testanalysis.Question
import com.neetcare.neetquestion.R
import com.tellefen.android.core.models.QuestionState
import com.tellefen.android.design.html.QuestionJSInterface
import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import host.HostBase
import host.clickOn
import host.runFrom
import host.scrollTo
import host.scriptBridgeOf
import host.textsOf
import host.waitFor
import host.webPagesOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Chapter practice: a subject's chapter from the home, its questions from the server, an answer checked. */
class PracticeTest : HostBase() {

    /** Home → Practice → Physics → Kinematics: the chapter's first question; the page's script sends the chosen option. */
    private fun openKinematicsPractice(): Pair<HomeActivity, QuestionJSInterface> {
        val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
        val screen = home.window.decorView
        // The home's cards, once the exam's features have come: the card is scrolled to.
        waitFor(home) { textsOf(screen).contains(home.getString(R.string.theory)) }
        scrollTo(screen, home.getString(R.string.practice_title))
        clickOn(screen, home.getString(R.string.practice_title))
        waitFor(home) { textsOf(screen).contains("Physics") }
        // The first subject is Physics: its chapters.
        clickOn(screen, home.getString(R.string.praction_action_view_chapters))
        waitFor(home) { textsOf(screen).contains("Kinematics") }
        clickOn(screen, home.getString(R.string.practice_action_practice))
        waitFor(home) { webPagesOf(screen).any { it.contains("A car moves 100 m in 5 s") } }
        assertEquals("practice/{id}/{title}", home.navController.currentDestination?.route)
        return home to scriptBridgeOf(screen, "Android") as QuestionJSInterface
    }

    @Test
    fun theRightOptionIsCheckedCorrect() {
        val (home, page) = openKinematicsPractice()
        page.selectOption("B")
        page.checkAnswer()
        waitFor(home) { ShadowToast.getTextOfLatestToast() == "You are correct" }
        assertTrue(page.question.userState.isRight)
        assertEquals(QuestionState.ANSWERED, page.question.userState.state)
        assertEquals(4.0, page.question.userState.marks, 0.0)
    }

    @Test
    fun aWrongOptionIsCheckedWrongAndTheSolutionStays() {
        val (home, page) = openKinematicsPractice()
        page.selectOption("A")
        page.checkAnswer()
        waitFor(home) { ShadowToast.getTextOfLatestToast() == "You are wrong" }
        val question: Question = page.question
        assertFalse(question.userState.isRight)
        assertEquals(QuestionState.ANSWERED, question.userState.state)
        assertEquals(1.0, question.userState.negativeMarks, 0.0)
        // The page holds the server's solution, which it shows once answered.
        assertTrue(webPagesOf(home.window.decorView).any { it.contains("100 m / 5 s = 20 m/s") })
    }
}
