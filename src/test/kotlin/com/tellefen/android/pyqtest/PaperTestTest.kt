package com.tellefen.android.pyqtest

import com.google.android.material.tabs.TabLayout
import com.neetcare.neetquestion.R
import host.HostBase
import host.clickOn
import host.textsOf
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowChoreographer

/** Past-year questions: a paper of the Papers tab, taken as a test. */
class PaperTestTest : HostBase() {

    @Before
    fun framesAtVsync() = ShadowChoreographer.setPaused(true)

    /** Home → Past Years Questions → Papers → NEET 2024 → Take Test: the quota dialog goes on to the paper's preparation. */
    @Test
    fun aPaperOfThePapersTabIsTakenAsATest() {
        val home = homeWithAFreeTestPlace()
        val screen = home.window.decorView
        waitFor(home) { textsOf(screen).contains(home.getString(R.string.past_years_questions)) }
        clickOn(screen, home.getString(R.string.past_years_questions))
        waitFor(home) { textsOf(screen).contains("Physics") }
        home.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        waitFor(home) { textsOf(screen).contains("NEET 2024") }
        clickOn(screen, "NEET 2024")
        waitFor(home) { home.navController.currentDestination?.route == "past-question-paper" }
        waitFor(home) { textsOf(screen).containsAll(listOf("NEET 2024", "Take Test", "Practice")) }
        clickOn(screen, "Take Test")
        waitFor(home) { home.navController.currentDestination?.route?.startsWith("past-question-prepare") == true }
        waitFor(home) { textsOf(screen).containsAll(listOf("Layout", "Start")) }
        // The paper's questions on the server: eleven of NEET 2024, a paper test.
        val texts = textsOf(screen)
        assertEquals("11", texts[texts.indexOf("Total Questions") + 1])
        assertTrue(texts.containsAll(listOf("NEET 2024", "Paper Test")))
    }
}
