package com.tellefen.android.pyqtest

import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import host.HostBase
import host.clickOn
import host.clickOnDescribed
import host.runFrom
import host.signIn
import host.textsOf
import host.topWindow
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowChoreographer

/** Past-year questions: "My Tests", the tests the account keeps on the server. */
class TestsHistoryTest : HostBase() {

    @Before
    fun framesAtVsync() = ShadowChoreographer.setPaused(true)

    @Test
    fun theStoredTestsAreListedAndOneIsDeleted() {
        signIn()
        val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
        val screen = home.window.decorView
        openMyTests(home)
        // The chapter tests and the paper test of the account, under their sections; no mock tests.
        waitFor(home) {
            textsOf(screen).let { it.containsAll(listOf("Chapter", "Kinematics", "Laws of Motion", "Paper", "NEET 2024")) && "Mock Tests" !in it }
        }
        assertEquals("past-question-tests-history", home.navController.currentDestination?.route)
        // The first chapter test's menu: Delete.
        clickOnDescribed(screen, "More")
        waitFor(home) { textsOf(topWindow()).contains("Delete") }
        clickOn(topWindow(), "Delete")
        waitFor(home) { backend.pastQuestionTests("asha@example.com").size == 2 }
        assertEquals(listOf("NEET 2024", "Laws of Motion"), backend.pastQuestionTests("asha@example.com"))
        waitFor(home) { textsOf(screen).let { "Kinematics" !in it && "Laws of Motion" in it } }
    }
}
