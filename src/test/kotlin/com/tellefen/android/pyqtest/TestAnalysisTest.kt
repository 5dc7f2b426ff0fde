package com.tellefen.android.pyqtest

import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import host.HostBase
import host.clickOn
import host.runFrom
import host.signIn
import host.textsOf
import host.waitFor
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowChoreographer

/** Past-year questions: a stored test's analysis, as the server scored it. */
class TestAnalysisTest : HostBase() {

    @Before
    fun framesAtVsync() = ShadowChoreographer.setPaused(true)

    @Test
    fun aStoredTestsAnalysisShowsItsScoreFromTheTestsHistory() {
        signIn()
        val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
        val screen = home.window.decorView
        openMyTests(home)
        waitFor(home) { textsOf(screen).containsAll(listOf("Kinematics", "Laws of Motion", "NEET 2024")) }
        // The first test's (Kinematics) View Analysis.
        clickOn(screen, "View Analysis")
        waitFor(home) { home.navController.currentDestination?.route == "past-question-test-analysis" }
        // Kinematics: one right (+4) and one wrong (-1) of two, in four minutes.
        waitFor(home) { textsOf(screen).containsAll(listOf("Kinematics", "Score", "3.0")) }
        val texts = textsOf(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("Correct 1", "Wrong 1", "Not Attempted 0", "04:00", "50.0", "2", "1.0")))
    }
}
