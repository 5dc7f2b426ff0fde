/*
 * Starts a two-question chapter test and answers the first question with B through the page's
 * JavaScript bridge. It then opens the toolbar's question map twice. The first time it jumps to
 * the second question, and the pager index and page text confirm the jump. The second time it
 * submits early, before the clock runs out. The stored result then shows that the server scored
 * one answer correct, one unattempted and +4 marks.
 */
package com.tellefen.android.pyqtest

import androidx.viewpager2.widget.ViewPager2
import com.neetcare.neetquestion.R
import com.tellefen.android.design.html.QuestionJSInterface
import host.HostBase
import host.clickOn
import host.clickView
import host.scriptBridgeOf
import host.textsOf
import host.topWindow
import host.waitFor
import host.webPagesOf
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowChoreographer

/** Past-year questions: the question map of a running test jumps to a question and finishes the test early. */
class PyqTestQuestionMapTest : HostBase() {

    @Before
    fun framesAtVsync() = ShadowChoreographer.setPaused(true)

    @Test
    fun theQuestionMapJumpsToAQuestionAndFinishesTheTestBeforeItsTimeIsUp() {
        val home = startChapterTest()
        val screen = home.window.decorView
        (scriptBridgeOf(screen, "Android") as QuestionJSInterface).selectOption("B")
        // The map (toolbar's "Questions") groups the questions by paper; the second, NEET 2023's, is number 2.
        clickView(screen, "Questions")
        waitFor(home) { textsOf(screen).containsAll(listOf("NEET 2023", "1", "Submit")) }
        clickOn(screen, "NEET 2023")
        waitFor(home) { textsOf(screen).contains("2") }
        clickOn(screen, "2")
        val pager = screen.findViewById<ViewPager2>(R.id.viewPager)
        // The pager counts from zero, so question number 2 is item 1.
        waitFor(home) { pager.currentItem == 1 && webPagesOf(screen).any { it.contains("The slope of a velocity-time graph gives") } }
        // Its "Submit" finishes the test while time is left.
        clickView(screen, "Questions")
        waitFor(home) { textsOf(screen).contains("Submit") }
        clickOn(screen, "Submit")
        // The click waits until the submit button is enabled, because a disabled view would ignore
        // it.
        waitFor(home) { textsOf(topWindow()).contains("Submit Test") && topWindow().findViewById<android.view.View>(R.id.submitTestButton).isEnabled }
        // No "Times Up" confirms that the sheet came from the map's Submit while time was still
        // left.
        assertTrue(!textsOf(topWindow()).contains("Times Up"))
        clickView(topWindow(), "Submit Test")
        // One test was freed earlier, so a count of three means the new result was stored.
        waitFor(home) { backend.pastQuestionTests("asha@example.com").size == 3 }
        val stored = backend.newestPastQuestionTest("asha@example.com")!!
        // Raw JSON fragments are matched, and the trailing comma keeps "correct":1 from also
        // matching a value such as 10.
        assertTrue(stored, stored.contains("\"title\":\"Motion in a Straight Line\"") && stored.contains("\"correct\":1,") &&
            stored.contains("\"unAttempt\":1,") && stored.contains("\"positiveMarks\":4.0,"))
    }
}
