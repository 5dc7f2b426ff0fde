package com.tellefen.android.pyqtest

import host.setRemoteConfigDefaults
import com.tellefen.android.pastyearquestion.impl.TestsImpl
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
import host.webPagesOf
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowChoreographer

/** Past-year questions: a stored test taken again from "My Tests". */
class RetakeTestTest : HostBase() {

    @Before
    fun framesAtVsync() = ShadowChoreographer.setPaused(true)

    @Test
    fun aStoredTestIsRetakenWithItsQuestionsFromTheServer() {
        signIn()
        // asha deleted her Laws of Motion test, as the tests history does: one of her three places
        // is free.
        thread { runBlocking { TestsImpl.deleteTest("t-asha-laws-of-motion", true) } }.join()
        // The remote config turns the history's Retake item on.
        setRemoteConfigDefaults(mapOf("retake_enabled" to true))
        val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
        val screen = home.window.decorView
        openMyTests(home)
        waitFor(home) { textsOf(screen).containsAll(listOf("Kinematics", "NEET 2024")) }
        clickOnDescribed(screen, "More")
        waitFor(home) { textsOf(topWindow()).contains("Retake") }
        clickOn(topWindow(), "Retake")
        waitFor(home) { home.navController.currentDestination?.route == "past-question-retake-test/{testId}" }
        // The first stored test's title and time, from the server.
        waitFor(home) { textsOf(screen).containsAll(listOf("Kinematics", "Same as Before (10 minutes)", "Start Test")) }
        assertFalse("Retake limit reached" in textsOf(screen))
        clickOn(screen, "Start Test")
        waitFor(home) { home.navController.currentDestination?.route == "past-question-test" }
        // The full test again: its first question, as the server sent it.
        waitFor(home) { webPagesOf(screen).any { it.contains("How far does it travel in 5 s?") } }
    }
}
