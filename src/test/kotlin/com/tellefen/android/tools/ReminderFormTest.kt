/*
 * Opens the reminder form by a view intent whose query gives only a text. It then looks through
 * the Compose semantics tree for the Create button, to check that the button is disabled and that
 * the server holds no reminders. views yields the whole view hierarchy, parent before children.
 * find searches each Compose root depth first and returns the first node whose text equals the
 * given one, or null.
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
import com.tellefen.app.common.HomeActivity
import host.HostBase
import host.runFrom
import host.signIn
import host.textsOf
import host.waitFor
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The reminder form refuses a reminder without a title: its Create button stays off. */
class ReminderFormTest : HostBase() {

    @Test
    fun aReminderWithoutTitleCannotBeSaved() {
        signIn()
        shadowOf(Looper.getMainLooper()).idle()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("sampleapp://tools/reminder/create?text=Revise%20the%20equations%20of%20motion"))
        val home = runFrom(HomeActivity::class.java, link) { it is HomeActivity } as HomeActivity
        waitFor(home) { textsOf(home.window.decorView).contains("Create") }
        val button = views(home.window.decorView).filterIsInstance<ViewRootForTest>()
            .firstNotNullOf { find(it.semanticsOwner.unmergedRootSemanticsNode, "Create") }
        // The disabled flag can sit on the button around the text, so the text node and each of
        // its ancestors are checked.
        assertTrue(generateSequence(button) { it.parent }.any { SemanticsProperties.Disabled in it.config })
        // The server holds no reminders for the account either.
        assertTrue(backend.tools("asha@example.com", "reminders").isEmpty())
    }

    private fun views(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }

    private fun find(node: SemanticsNode, text: String): SemanticsNode? =
        node.takeIf { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            ?: node.children.firstNotNullOfOrNull { find(it, text) }
}
