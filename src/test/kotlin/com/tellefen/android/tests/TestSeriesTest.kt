/*
 * Checks the series list and a test's status dialog against the backend. takeTest records finished
 * attempts through TestRepository, and the dialog's Compose elements are reached through their
 * semantics tree. nodes walks every Compose root under a view and gathers the nodes whose text
 * matches exactly. The delete confirmation and enabled climb from such a node to its parents,
 * because the node with the text need not be the one with the click action or the disabled flag.
 * Tests that read analyses sign in and take the test before opening the series, so the dialog
 * loads with those attempts already stored.
 */
package com.tellefen.android.tests

import com.neetcare.neetquestion.R
import com.tellefen.app.common.HomeActivity
import host.HostBase
import host.clickOn
import host.textsOf
import host.waitFor
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.tellefen.android.core.ServiceException
import com.tellefen.android.tests.models.TestSession
import host.signIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import repository.TestRepository

/** Test series: the exam's series from the home, a test's attempts, a test taken and its analysis. */
class TestSeriesTest : HostBase() {

    @Test
    fun theSeriesShowsEachTestWithItsBadge() {
        val home = openTestSeries()
        assertEquals("test-series", home.navController.currentDestination?.route)
        val texts = textsOf(home.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Chapter Tests", "Full Tests", "Physics", "Chemistry", "4 Questions | 10:00")))
        // Each badge is the text just before its test's title in the flattened text list, so this
        // check depends on the order textsOf returns.
        assertEquals("FREE", texts[texts.indexOf("Physics Chapter Test 1") - 1])
        assertEquals("PREMIUM", texts[texts.indexOf("Physics Chapter Test 2") - 1])
    }

    /** Takes the test [times] times with the app's own calls: a session saved, then submitted. */
    private fun takeTest(testId: String, times: Int) = runBlocking {
        // Each round saves a fresh session and submits it. One round gives the single "Analysis 1"
        // the dialog lists, and two rounds give two.
        repeat(times) {
            TestRepository.saveSession(TestSession(testId = testId))
            TestRepository.submit(testId)
        }
    }

    /** The series → the first test's Start Test: its status dialog, once loaded. */
    private fun openFirstTestStatus(home: HomeActivity): View {
        clickOn(home.window.decorView, "Start Test")
        // The dialog is read only once it is both showing and holds the test's title, since it can
        // be up before its content arrives.
        waitFor(home) { ShadowDialog.getLatestDialog()?.isShowing == true && textsOf(ShadowDialog.getLatestDialog().window!!.decorView).contains("Physics Chapter Test 1") }
        return ShadowDialog.getLatestDialog().window!!.decorView
    }

    @Test
    fun theStatusListsTheAccountsAnalysesAndOneCanBeDeleted() {
        signIn()
        takeTest("neet-ts-physics-1", 1)
        val home = openTestSeries()
        val dialog = openFirstTestStatus(home)
        // Tapping Start Test has already moved navigation to the test's route, with the status
        // dialog shown over it.
        assertEquals("test/{id}?resume={resume}", home.navController.currentDestination?.route)
        val texts = textsOf(dialog)
        assertTrue(texts.toString(), texts.containsAll(listOf("Previous Analysis", "Analysis 1", "4 Questions | 10:00",
            "You can attempt this test at most 2 times without deleting a previous analysis and currently you have 1 previous analysis.")))
        assertTrue(enabled(dialog, "Start Test"))
        clickOn(dialog, "Delete")
        // The confirmation's title and its button both read "Confirm": the button is the one that takes clicks.
        nodes(ShadowDialog.getLatestDialog().window!!.decorView, "Confirm")
            .firstNotNullOf { node -> generateSequence(node) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick)?.action } }
            .invoke()
        waitFor(home) { !textsOf(dialog).contains("Analysis 1") }
        // The deletion reaches the server too: no analyses are left for the account.
        assertTrue(backend.testAnalyses("asha@example.com").isEmpty())
    }

    @Test
    fun atTheMaximumOfAttemptsStartIsDisabledAndTheServerRefusesANewSession() {
        signIn()
        // Two submitted attempts match the maximum of 2 that the status text gives.
        takeTest("neet-ts-physics-1", 2)
        val home = openTestSeries()
        val dialog = openFirstTestStatus(home)
        assertTrue(textsOf(dialog).containsAll(listOf("Analysis 1", "Analysis 2")))
        assertFalse(enabled(dialog, "Start Test"))
        // The limit holds on the server as well: a new session is refused with a ServiceException
        // whose code names the reached maximum.
        val refused = assertThrows(ServiceException::class.java) {
            runBlocking { TestRepository.saveSession(TestSession(testId = "neet-ts-physics-1")) }
        }
        assertEquals("test/test-max-attempt-reached", refused.code)
    }

    /** The Compose elements under [view] that show [text]. */
    private fun nodes(view: View, text: String): List<SemanticsNode> {
        // Yields the node, then each of its descendants, depth first.
        fun all(node: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(node) + node.children.asSequence().flatMap { all(it) }
        fun roots(v: View): Sequence<SemanticsNode> = when {
            // A Compose host gives its unmerged root, so a text node is seen apart from its
            // clickable parent. Other view groups are searched through their children, and plain
            // views give nothing.
            v is ViewRootForTest -> sequenceOf(v.semanticsOwner.unmergedRootSemanticsNode)
            v is android.view.ViewGroup -> (0 until v.childCount).asSequence().flatMap { roots(v.getChildAt(it)) }
            else -> emptySequence()
        }
        return roots(view).flatMap { all(it) }
            .filter { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }.toList()
    }

    /** Whether the Compose element showing [text] under [view] (and the element around it that takes clicks) is enabled. */
    private fun enabled(view: View, text: String): Boolean =
        generateSequence(nodes(view, text).first()) { it.parent }.none { SemanticsProperties.Disabled in it.config }
}
