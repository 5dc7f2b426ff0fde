package com.tellefen.android.pyqtest

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import com.tellefen.app.common.HomeActivity
import host.HostBase
import host.clickOn
import host.showFrames
import host.textsOf
import host.waitFor
import host.webPagesOf
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowChoreographer

/** Past-year questions: a chapter's test narrowed on the Personalize screen before it starts. */
class PersonalizeChapterTestTest : HostBase() {

    @Before
    fun framesAtVsync() = ShadowChoreographer.setPaused(true)

    @Test
    fun aChapterTestNarrowedToOnePaperStartsWithItsQuestions() {
        val home = openChapterTestPrepare()
        val screen = home.window.decorView
        waitFor(home) { textsOf(screen).containsAll(listOf("Start", "Personalize")) }
        clickOn(screen, "Personalize")
        waitFor(home) { home.navController.currentDestination?.route == "past-question-personalize" }
        // Motion in a Straight Line: pyq-01 of NEET 2024 and pyq-03 of NEET 2023, 4 marks each, one
        // page a paper; the first page's paper and question type are all on.
        waitFor(home) { textsOf(screen).containsAll(listOf("Questions", "2", "8.0", "Papers", "NEET 2024", "NEET 2023", "Question Types", "MCQ")) }
        // The papers' "all" switch turns on a frame after the page shows, and its thumb takes 100 ms
        // to move: a finger flips a paper once it has settled. Flipped while it moves, the thumb
        // lands late, and the switch reports itself on and selects every paper again.
        waitFor(home) { switchBeside(screen, "Papers")?.config?.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On }
        showFrames(screen, 20)
        flipSwitchBeside(home, screen, "NEET 2024")
        waitFor(home) { textsOf(screen).containsAll(listOf("1", "4.0")) }
        clickOn(screen, "Start Personalized Test")
        waitFor(home) { home.navController.currentDestination?.route == "past-question-test" }
        // Only the NEET 2023 question is left.
        waitFor(home) { webPagesOf(screen).any { it.contains("The slope of a velocity-time graph gives") } }
        assertTrue(webPagesOf(screen).none { it.contains("How far does it travel in 5 s?") })
    }

    /** Flips the Compose switch on the same row as the text [text], once it shows on, as a finger would; it then shows off. */
    private fun flipSwitchBeside(home: HomeActivity, view: View, text: String) {
        waitFor(home) { switchBeside(view, text)?.config?.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On }
        switchBeside(view, text)!!.config[SemanticsActions.OnClick].action!!()
        waitFor(home) { switchBeside(view, text)?.config?.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.Off }
    }

    /** The label's row: a switch whose middle is level with the label. */
    private fun switchBeside(view: View, text: String): SemanticsNode? {
        val nodes = nodesUnder(view).toList()
        val labels = nodes.filter { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        return labels.firstNotNullOfOrNull { label ->
            nodes.firstOrNull {
                it.config.getOrNull(SemanticsProperties.ToggleableState) != null &&
                    it.boundsInWindow.center.y in label.boundsInWindow.top..label.boundsInWindow.bottom
            }
        }
    }

    private fun nodesUnder(view: View): Sequence<SemanticsNode> = sequence {
        if (view is ViewRootForTest) yieldAll(nodesUnder(view.semanticsOwner.unmergedRootSemanticsNode))
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(nodesUnder(view.getChildAt(i)))
    }

    private fun nodesUnder(node: SemanticsNode): Sequence<SemanticsNode> = sequence {
        yield(node)
        node.children.forEach { yieldAll(nodesUnder(it)) }
    }
}
