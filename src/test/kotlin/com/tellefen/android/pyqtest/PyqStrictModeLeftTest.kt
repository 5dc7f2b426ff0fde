package com.tellefen.android.pyqtest

import android.os.Looper
import host.HostBase
import host.waitFor
import java.time.Duration
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast

/**
 * Past-year questions: a test taken in strict mode and left for more than 10 seconds is submitted
 * for the user once the device is online again.
 */
class PyqStrictModeLeftTest : HostBase() {

    @Before
    fun framesAtVsync() = ShadowChoreographer.setPaused(true)

    @Test
    fun aStrictTestLeftForTenSecondsIsSubmittedWhenTheDeviceIsOnlineAgain() {
        val home = startStrictChapterTest()
        // The user leaves the app for more than 10 seconds, then comes back to it.
        lifecycle(home, "performPause", false)
        lifecycle(home, "performStop", false)
        Thread.sleep(10_500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        lifecycle(home, "performRestart", true)
        lifecycle(home, "performResume", false)
        waitFor(home) { ShadowToast.getTextOfLatestToast() == "You have left the test for 10 seconds! Test will be automatically submitted" }
        waitFor(home) { home.navController.currentDestination?.route?.startsWith("past-question-topics") == true }
        // Online again: the test is sent and the server scores and keeps it.
        deviceGoes(home, airplaneMode = false, bluetooth = false, online = true)
        waitFor(home) { backend.pastQuestionTests("asha@example.com").size == 3 }
    }

    /** The system moves [activity] through a lifecycle step, as ActivityThread does when the user leaves the app and comes back. */
    private fun lifecycle(activity: android.app.Activity, step: String, flag: Boolean) {
        val method = android.app.Activity::class.java.declaredMethods.filter { it.name == step }.maxBy { it.parameterCount }
        method.isAccessible = true
        method.invoke(activity, *method.parameterTypes.map<Class<*>, Any> { if (it == Boolean::class.javaPrimitiveType) flag else step }.toTypedArray())
        shadowOf(Looper.getMainLooper()).idle()
    }
}
