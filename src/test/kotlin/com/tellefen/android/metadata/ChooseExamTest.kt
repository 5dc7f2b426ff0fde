package com.tellefen.android.metadata

import app.prefs.UserPreferences
import com.neetcare.neetquestion.R
import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import com.tellefen.app.common.NavigateChooseExam
import host.HostBase
import host.clickOn
import host.runFrom
import host.textsOf
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowChoreographer

/** Choosing the exam: the exams of the saved group listed, one confirmed. */
class ChooseExamTest : HostBase() {

    /**
     * The chooser's pulsing border animates for ever: frames come at vsync times as the clock
     * moves, as on a screen (unpaused, Robolectric runs each next frame at once, and one idle()
     * never ends).
     */
    @Before
    fun framesAtVsync() = ShadowChoreographer.setPaused(true)

    @Test
    fun aChosenExamIsSavedAndTheHomeShowsItsFeatures() {
        val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
        // The home's Change Exam button (a single-exam build hides that row): its action.
        NavigateChooseExam(home.navController)()
        waitFor(home) { textsOf(home.window.decorView).contains("NEET PG") }
        assertEquals("metadata-choose-exam", home.navController.currentDestination?.route)
        clickOn(home.window.decorView, "NEET PG")
        clickOn(home.window.decorView, home.getString(R.string.metadata_action_change_exam))
        waitFor(home) { home.navController.currentDestination?.route == "home" }
        assertEquals("neet-pg", UserPreferences.getExam())
        assertEquals("NEET PG", UserPreferences.getSharedPreferences().getString("user.examTitle", null))
        // The server's features of NEET PG: past-year questions and theory, no quiz.
        waitFor(home) { textsOf(home.window.decorView).contains(home.getString(R.string.theory)) }
        val texts = textsOf(home.window.decorView)
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.past_years_questions)))
        assertTrue(texts.toString(), !texts.contains(home.getString(R.string.past_year_question_quiz)))
    }
}
