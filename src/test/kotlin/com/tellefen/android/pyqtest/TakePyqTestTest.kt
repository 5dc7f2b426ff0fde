package com.tellefen.android.pyqtest

import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import host.HostBase
import host.clickOn
import host.runFrom
import host.signIn
import host.textsOf
import host.topWindow
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowChoreographer

/** Past-year questions: taking a test, behind the account's test quota. */
class TakePyqTestTest : HostBase() {

    @Before
    fun framesAtVsync() = ShadowChoreographer.setPaused(true)

    @Test
    fun withTheTestQuotaUsedUpTheDialogLeadsToTheTestsHistory() {
        signIn()
        val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
        val screen = home.window.decorView
        takeChapterTest(home)
        // asha keeps three tests and her quota is three: the dialog asks her to delete one.
        waitFor(home) { textsOf(topWindow()).any { it.startsWith("You can keep 3 tests in the cloud") } }
        clickOn(topWindow(), "Delete")
        waitFor(home) { home.navController.currentDestination?.route == "past-question-tests-history" }
        waitFor(home) { textsOf(screen).containsAll(listOf("Kinematics", "Laws of Motion", "NEET 2024")) }
        assertEquals(3, backend.pastQuestionTests("asha@example.com").size)
    }
}
