/*
 * Drives the signed-in app through its preparation tracker with the host's helpers and checks what
 * reaches the backend that all tests share. Each test signs in and drains the main looper. It then
 * reaches a screen either from the launcher or through a link, waiting for shown texts before each
 * tap because the content arrives asynchronously. Saved records are read back through
 * backend.tools, and the host resets the backend to its shipped data after every test. Two private
 * helpers walk the view tree and the Compose semantics tree to find an element by its content
 * description.
 */
package com.tellefen.android.tools

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.neetcare.neetquestion.R
import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import host.HostBase
import host.clickOn
import host.runFrom
import host.scrollTo
import host.signIn
import host.textsOf
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The preparation tracker, from the home's Tracker card: a chapter's stage marked done is stored with the account and shown. */
class TrackerTest : HostBase() {

    @Test
    fun aChapterStageMarkedInTheDialogIsStoredAndShown() {
        signIn()
        // Runs the work that signIn left queued on the main looper before any activity is built.
        shadowOf(Looper.getMainLooper()).idle()
        // runFrom follows each activity of the app that the launcher starts and returns once a
        // HomeActivity has been quiet for 2 s. If the home is never reached, the cast fails the
        // test.
        val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
        val screen = home.window.decorView
        // The card may lie below the first screen, so the content is swiped until its title is
        // found. Without this, clickOn would find no node and throw.
        scrollTo(screen, home.getString(R.string.tracker_home_title))
        clickOn(screen, home.getString(R.string.tracker_home_title))
        // Each waitFor polls the shown texts for up to 20 s because the list fills after the tap.
        // Clicking before it shows would find nothing.
        waitFor(home) { textsOf(screen).containsAll(listOf("Physics", "Chemistry", "Theory")) }
        clickOn(screen, "Physics")
        waitFor(home) { textsOf(screen).containsAll(listOf("Mechanics", "Kinematics", "Ray Optics")) }
        clickOn(screen, "Kinematics")
        waitFor(home) { textsOf(screen).containsAll(listOf("Update Progress", "Revision", "Projectile Motion")) }
        clickOn(screen, "Update Progress")
        // The track-chapter dialog: one row per stage; the first (Theory) is marked completed.
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        // The sheet has its own window, so its texts are read from the latest dialog's decor view
        // and not from the activity's.
        waitFor(home) { textsOf(sheet).containsAll(listOf("Theory", "Practice", "Tests", "Submit")) }
        // clickOn taps the first element in tree order that shows this text, which the comment
        // above ties to the Theory row.
        clickOn(sheet, "Mark as Completed")
        waitFor(home) { textsOf(sheet).contains("Completed 100%") }
        clickOn(sheet, "Submit")
        // The save reaches the backend asynchronously, so the test polls for the record instead of
        // reading it at once.
        waitFor(home) { backend.tools("asha@example.com", "chapters").isNotEmpty() }
        // single() also checks that one Submit wrote exactly one chapter record.
        val saved = backend.tools("asha@example.com", "chapters").single()
        assertEquals("m-neet-kinematics", saved.get("id").asString)
        // Progress is stored per stage: Theory is 100 after the tap and Tests stays at 0. A delta
        // of 0.0 asks for exact equality.
        assertEquals(100.0, saved.getAsJsonObject("progress").get("Theory").asDouble, 0.0)
        assertEquals(0.0, saved.getAsJsonObject("progress").get("Tests").asDouble, 0.0)
        // The chapter's card shows its stages: one of three done.
        waitFor(home) { !ShadowDialog.getLatestDialog().isShowing && textsOf(screen).containsAll(listOf("Kinematics", "33%")) }
    }

    @Test
    fun aChapterCannotGoBelowNoRevisions() {
        signIn()
        shadowOf(Looper.getMainLooper()).idle()
        // The chapter screen is opened by a link rather than from the home, so no tapping is
        // needed. The %20 in the last segment is a URL-encoded space.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("sampleapp://tools/tracking/chapter/m-neet-physics/m-neet-laws-of-motion/Laws%20of%20Motion"))
        val home = runFrom(HomeActivity::class.java, link) { it is HomeActivity } as HomeActivity
        val screen = home.window.decorView
        waitFor(home) { textsOf(screen).containsAll(listOf("Revision", "0", "Friction")) }
        // No revisions yet: the minus button is off and there is nothing to update.
        val minus = views(screen).filterIsInstance<ViewRootForTest>().firstNotNullOf { described(it.semanticsOwner.unmergedRootSemanticsNode, "Minus") }
        // Disabled may sit on the node described Minus or on any ancestor, so the whole chain of
        // parents up to the root is checked.
        assertTrue(generateSequence(minus) { it.parent }.any { SemanticsProperties.Disabled in it.config })
        assertFalse(textsOf(screen).contains("Update Revision"))
        // The backend holds no chapter record, so opening the screen saved nothing.
        assertTrue(backend.tools("asha@example.com", "chapters").isEmpty())
    }

    /**
     * Yields the view and then each descendant, depth-first with parents before children. The
     * caller filters the result for Compose roots.
     */
    private fun views(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }

    /**
     * A depth-first search of the unmerged semantics tree that returns the first node whose
     * content descriptions include one equal to description, or null. The caller's firstNotNullOf
     * throws when no root has a match.
     */
    private fun described(node: SemanticsNode, description: String): SemanticsNode? =
        node.takeIf { n -> n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }
            ?: node.children.firstNotNullOfOrNull { described(it, description) }
}
