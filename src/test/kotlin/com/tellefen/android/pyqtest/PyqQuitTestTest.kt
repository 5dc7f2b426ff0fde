/*
 * Starts a chapter test, presses Back and confirms "Quit" in the dialog. It then checks that the
 * app returns to the chapter's topics and that the saved test session has been removed from
 * preferences.
 */
package com.tellefen.android.pyqtest

import android.content.Context
import host.HostBase
import host.clickView
import host.textsOf
import host.topWindow
import host.waitFor
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowChoreographer

/** Past-year questions: a test quit with Back; the stored session is cleared and the chapter's topics show again. */
class PyqQuitTestTest : HostBase() {

    @Before
    fun framesAtVsync() = ShadowChoreographer.setPaused(true)

    @Test
    fun backDuringATestAsksToQuitAndQuittingClearsTheSession() {
        val home = startChapterTest()
        // Back goes through the dispatcher, so the callback the test screen registered receives it
        // as it would a hardware Back.
        home.onBackPressedDispatcher.onBackPressed()
        waitFor(home) { textsOf(topWindow()).containsAll(listOf("Quit Test?", "Quit")) }
        clickView(topWindow(), "Quit")
        waitFor(home) { home.navController.currentDestination?.route?.startsWith("past-question-topics") == true }
        waitFor(home) { textsOf(home.window.decorView).containsAll(listOf("Motion in a Straight Line", "Take Test")) }
        // A null read of key "ls" in the private "pq-mng-v1" preferences shows that quitting
        // removed the stored session.
        assertNull(home.getSharedPreferences("pq-mng-v1", Context.MODE_PRIVATE).getString("ls", null))
    }
}
