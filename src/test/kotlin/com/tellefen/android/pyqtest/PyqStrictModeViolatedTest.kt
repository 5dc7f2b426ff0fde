package com.tellefen.android.pyqtest

import host.HostBase
import host.textsOf
import host.topWindow
import host.waitFor
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowChoreographer

/**
 * Past-year questions: the internet turned on during a strict-mode test breaks strict mode; the
 * sheet counts down 10 seconds, then the test is submitted and the server scores and keeps it.
 */
class PyqStrictModeViolatedTest : HostBase() {

    @Before
    fun framesAtVsync() = ShadowChoreographer.setPaused(true)

    @Test
    fun theInternetTurnedOnDuringAStrictTestSubmitsItAfterTenSeconds() {
        val home = startStrictChapterTest()
        deviceGoes(home, airplaneMode = false, bluetooth = false, online = true)
        waitFor(home) { textsOf(topWindow()).containsAll(listOf("Airplane Mode Enabled", "Disable Internet Connection", "Bluetooth Turned Off")) }
        waitFor(home) { textsOf(topWindow()).any { it.startsWith("You have ") && it.endsWith("else your test will be automatically submitted.") } }
        waitFor(home) { home.navController.currentDestination?.route?.startsWith("past-question-topics") == true }
        waitFor(home) { backend.pastQuestionTests("asha@example.com").size == 3 }
    }
}
