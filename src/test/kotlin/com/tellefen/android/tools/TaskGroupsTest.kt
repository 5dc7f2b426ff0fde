/*
 * Opens the task groups screen by a view intent, adds a group through the New group icon and its
 * sheet, and checks both the new tab and the group saved on the server. clickOnDescribed finds the
 * icon by content description in the Compose semantics tree, since an icon has no text for clickOn
 * to match. views and find walk the view hierarchy and each Compose root depth first.
 */
package com.tellefen.android.tools

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.tellefen.app.common.HomeActivity
import host.HostBase
import host.clickOn
import host.runFrom
import host.signIn
import host.textsOf
import host.typeInto
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Task groups, opened by their link: a new group is stored with the account and shows as a tab. */
class TaskGroupsTest : HostBase() {

    @Test
    fun aNewGroupShowsInTheList() {
        signIn()
        shadowOf(Looper.getMainLooper()).idle()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("sampleapp://tools/tasks"))
        val home = runFrom(HomeActivity::class.java, link) { it is HomeActivity }
        waitFor(home) { textsOf(home.window.decorView).contains("All") }
        clickOnDescribed(home.window.decorView, "New group")
        // The latest dialog is taken as the sheet the icon opened.
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        typeInto(sheet, "Group name", "Physics revision")
        clickOn(sheet, "Create group")
        waitFor(home) { textsOf(home.window.decorView).contains("Physics revision") }
        // single() also requires that exactly one group was stored for the account.
        assertEquals("Physics revision", backend.tools("asha@example.com", "groups").single().get("name").asString)
    }

    /** Taps the Compose element (an icon) described as [description], or the clickable around it. */
    private fun clickOnDescribed(view: View, description: String) {
        textsOf(view)
        val node = views(view).filterIsInstance<ViewRootForTest>()
            .firstNotNullOf { find(it.semanticsOwner.unmergedRootSemanticsNode, description) }
        // The first node, going up from the described one, that carries an OnClick action is
        // invoked. firstNotNullOf throws if no such node exists.
        generateSequence(node) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick)?.action }()
        textsOf(view)
    }

    private fun views(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }

    private fun find(node: SemanticsNode, description: String): SemanticsNode? =
        node.takeIf { n -> n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }
            ?: node.children.firstNotNullOfOrNull { find(it, description) }
}
