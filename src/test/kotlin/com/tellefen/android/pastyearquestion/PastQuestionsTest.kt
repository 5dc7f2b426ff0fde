package com.tellefen.android.pastyearquestion

import com.google.android.material.tabs.TabLayout
import com.neetcare.neetquestion.R
import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import host.HostBase
import host.clickOn
import host.clickOnDescribed
import host.runFrom
import host.showFrames
import host.signIn
import host.textsOf
import host.topWindow
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/** Past-year questions: the home's card to the subjects, papers and mock tests, a subject's chapters, a chapter's topics. */
class PastQuestionsTest : HostBase() {

    /** The loading indicators animate for ever: frames come at vsync times as the clock moves, as on a screen. */
    @Before
    fun framesAtVsync() = ShadowChoreographer.setPaused(true)

    /** Home → the "Past Years Questions" card: the PYQ home with its subjects from the server. */
    private fun openPastQuestions(): HomeActivity {
        val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
        val screen = home.window.decorView
        waitFor(home) { textsOf(screen).contains(home.getString(R.string.past_years_questions)) }
        clickOn(screen, home.getString(R.string.past_years_questions))
        waitFor(home) { textsOf(screen).contains("Physics") }
        assertEquals("past-question-home", home.navController.currentDestination?.route)
        return home
    }

    /** Home → Past Years Questions → Physics: the subject's chapters from the server. */
    private fun openPhysicsChapters(): HomeActivity {
        val home = openPastQuestions()
        clickOn(home.window.decorView, "Physics")
        waitFor(home) { textsOf(home.window.decorView).contains("Kinematics") }
        assertTrue(home.navController.currentDestination?.route!!.startsWith("past-question-chapters"))
        return home
    }

    @Test
    fun theHomeShowsSubjectsPapersAndMockTests() {
        val home = openPastQuestions()
        val screen = home.window.decorView
        val tabs = home.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Subjects", "Papers", "Mock Tests"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertTrue(textsOf(screen).containsAll(listOf("Physics", "Chemistry", "Biology")))
        // The papers of the exam, by year, newest first.
        tabs.getTabAt(1)!!.select()
        waitFor(home) { textsOf(screen).contains("NEET 2024") }
        assertTrue(textsOf(screen).containsAll(listOf("2024", "NEET 2023")))
        // The exam's mock test series from the tests service.
        tabs.getTabAt(2)!!.select()
        waitFor(home) { textsOf(screen).contains("NEET Full Mock Test 1") }
        assertTrue(textsOf(screen).contains("NEET Physics Mock Test"))
        // A mock test's button (Start: no session of it is open): its status dialog, from the tests service.
        clickOn(screen, "Start")
        waitFor(home) { home.navController.currentDestination?.route == "test/{id}?resume={resume}" }
        waitFor(home) { ShadowDialog.getLatestDialog()?.isShowing == true && textsOf(ShadowDialog.getLatestDialog().window!!.decorView).containsAll(listOf("2 Questions | 20:00", "Start Test")) }
    }

    @Test
    fun aSubjectShowsItsChaptersAndTheirActions() {
        signIn()
        val home = openPhysicsChapters()
        val screen = home.window.decorView
        assertTrue(textsOf(screen).toString(), textsOf(screen).containsAll(listOf("Kinematics", "Laws of Motion")))
        // A chapter's menu: reminders for a signed-in user, and its statistics.
        clickOnDescribed(screen, "More")
        waitFor(home) { textsOf(topWindow()).contains("Statistics") }
        assertTrue(textsOf(topWindow()).containsAll(listOf("Reminder for Test", "Reminder for Practice")))
    }

    @Test
    fun aChapterShowsItsTopics() {
        val home = openPhysicsChapters()
        val screen = home.window.decorView
        clickOn(screen, "Topic wise Questions")
        waitFor(home) { textsOf(screen).contains("Motion in a Straight Line") }
        assertEquals("past-question-topics/{id}/{title}", home.navController.currentDestination?.route)
        showFrames(screen, 5)
        assertTrue(textsOf(screen).contains(home.getString(R.string.past_year_question_action_practice)))
    }
}
