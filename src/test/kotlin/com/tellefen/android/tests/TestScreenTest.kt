/*
 * Starts series tests through startSeriesTest. One test counts the tabs of a test with three
 * sections. The other presses back, confirms with Quit, and checks that navigation leaves the test
 * layout while the activity keeps running.
 */
package com.tellefen.android.tests

import com.google.android.material.tabs.TabLayout
import com.neetcare.neetquestion.R
import host.HostBase
import host.clickOn
import host.textsOf
import host.topWindow
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The series test screen: its section tabs, and quitting it. */
class TestScreenTest : HostBase() {

    @Test
    fun aTestOfThreeSectionsHasOneTabEach() {
        // The backend marks the account as subscribed before the full test is started.
        backend.setSubscribed(true)
        val home = startSeriesTest(testId = "neet-ts-full-1", questions = "6 Questions | 30:00")
        val tabs: TabLayout = home.findViewById(R.id.tabLayout)
        assertEquals(listOf("Physics", "Chemistry", "Biology"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }

    @Test
    fun quittingATestLeavesItsScreenAndKeepsTheAppOpen() {
        val home = startSeriesTest()
        home.onBackPressedDispatcher.onBackPressed()
        waitFor(home) { textsOf(topWindow()).contains("Quit") }
        clickOn(topWindow(), "Quit")
        // Back alone does not leave the screen. Only after Quit does the route move off the test
        // layout.
        waitFor(home) { home.navController.currentDestination?.route != "test-layout" }
        assertFalse(home.isFinishing)
    }
}
