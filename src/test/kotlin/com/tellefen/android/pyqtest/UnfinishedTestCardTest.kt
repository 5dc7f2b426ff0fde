package com.tellefen.android.pyqtest

import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import host.HostBase
import host.clickOn
import host.runFrom
import host.textsOf
import host.waitFor
import host.webPagesOf
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowChoreographer

/** Past-year questions: a test left unfinished shows on the home as a card that resumes it. */
class UnfinishedTestCardTest : HostBase() {

    @Before
    fun framesAtVsync() = ShadowChoreographer.setPaused(true)

    @Test
    fun aTestLeftUnfinishedIsResumedFromTheHomeCard() {
        startChapterTest()
        // The app is opened again while the test is unfinished: the home offers to resume it.
        val again = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
        val home2 = again.window.decorView
        waitFor(again) { textsOf(home2).containsAll(listOf("Last Unfinished Test", "Motion in a Straight Line", "Resume Test")) }
        clickOn(home2, "Resume Test")
        waitFor(again) { again.navController.currentDestination?.route == "past-question-test" }
        waitFor(again) { webPagesOf(home2).any { it.contains("How far does it travel in 5 s?") } }
    }
}
