/*
 * Signs in with the test quota full and turns Retake on through a remote-config default. It then
 * opens My Tests and chooses Retake from the first test's More menu. Finally, it checks that the
 * retake screen reports the limit and that nothing new was stored.
 */
package com.tellefen.android.pyqtest

import host.setRemoteConfigDefaults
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

/** Past-year questions: a retake with the account's test quota used up. */
class RetakeLimitTest : HostBase() {

    @Before
    fun framesAtVsync() = ShadowChoreographer.setPaused(true)

    @Test
    fun withTheTestQuotaUsedUpTheRetakeScreenSaysSo() {
        signIn()
        // The flag is set before the home activity is launched, so the history screen shows the
        // Retake item.
        setRemoteConfigDefaults(mapOf("retake_enabled" to true))
        val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
        val screen = home.window.decorView
        openMyTests(home)
        waitFor(home) { textsOf(screen).containsAll(listOf("Kinematics", "Laws of Motion", "NEET 2024")) }
        clickOnDescribed(screen, "More")
        waitFor(home) { textsOf(topWindow()).contains("Retake") }
        clickOn(topWindow(), "Retake")
        // The route is matched as its pattern, with the {testId} placeholder.
        waitFor(home) { home.navController.currentDestination?.route == "past-question-retake-test/{testId}" }
        // asha keeps three tests and her quota is three.
        waitFor(home) { textsOf(screen).containsAll(listOf("Start Test", "Retake limit reached")) }
        // The count stays at three, so reaching the retake screen stored nothing.
        assertEquals(3, backend.pastQuestionTests("asha@example.com").size)
    }
}
