/*
 * Runs two drawer flows on the gift-card screen: listing the account's cards and sharing an unused
 * one, and ordering two cards of a plan up to a cancelled payment. The listing is checked by its
 * texts. The share button carries no text, so shareButtons walks the Compose semantics trees and
 * collects the click actions of nodes described as "Share". The share's chooser is read from the
 * activity's started intents, and the order from the fake backend's records.
 */
package com.tellefen.android.subscription

import android.content.Intent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.GravityCompat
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The account's gift cards from the drawer: listed from the server's data, an unused one shared with its code and PIN. */
class GiftCardsTest : HostBase() {

    @Test
    fun theAccountsGiftCardsAreListedAndOneIsShared() {
        signIn()
        val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
        val screen = home.window.decorView
        // The drawer is opened directly, not through its toggle.
        home.drawerLayout!!.openDrawer(GravityCompat.START)
        waitFor(home) { "Buy or Manage Gift Cards" in textsOf(screen) }
        clickOn(screen, "Buy or Manage Gift Cards")
        waitFor(home) { "MY GIFT CARDS" in textsOf(screen) }
        clickOn(screen, "MY GIFT CARDS")
        waitFor(home) { "NEETGIFTA1B2C3D4" in textsOf(screen) && "NEETGIFTE5F6G7H8" in textsOf(screen) }
        assertTrue(textsOf(screen).toString(), "Active" in textsOf(screen) && "Consumed" in textsOf(screen))
        assertTrue("NEETGIFTJ9K8L7M6" !in textsOf(screen))
        // Only the unused card can be shared.
        val share = shareButtons(home.window.decorView)
        assertEquals(1, share.size)
        // Invoking the collected action runs the button's onClick as a tap would; its Boolean
        // result is not checked.
        share[0]()
        val chooser = shadowOf(home).nextStartedActivity
        // The chooser wraps the share intent in EXTRA_INTENT. The listed code has no hyphens
        // (NEETGIFTA1B2C3D4), while the shared text carries it grouped (NEET-GIFT-A1B2-C3D4).
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, "Code: NEET-GIFT-A1B2-C3D4" in text && "Pin: 482913" in text)
    }

    @Test
    fun twoGiftCardsOfAPlanAreOrderedButThePaymentIsCancelled() {
        // A pass keeps the home free of the pass dialog.
        backend.setSubscribed(true)
        signIn()
        val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
        val screen = home.window.decorView
        home.drawerLayout!!.openDrawer(GravityCompat.START)
        waitFor(home) { "Buy or Manage Gift Cards" in textsOf(screen) }
        clickOn(screen, "Buy or Manage Gift Cards")
        waitFor(home) { "NEET Pass: 6 months" in textsOf(screen) && "Buy" in textsOf(screen) }
        // The menu's popup follows its anchor on every frame: while it is open, frames come at vsync
        // times as the clock moves, as on a screen.
        ShadowChoreographer.setPaused(true)
        clickOn(screen, "Buy")
        waitFor(home) { "Gift" in textsOf(topWindow()) }
        clickOn(topWindow(), "Gift")
        ShadowChoreographer.setPaused(false)
        // The dialog is looked up again on every call, so each step gets the sheet showing now, or
        // null before it shows; the == true in the wait turns that null into false.
        fun sheet() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && "Number of Cards" in textsOf(it.window!!.decorView) }?.window?.decorView
        waitFor(home) { sheet()?.let { "NEET Pass: 6 months" in textsOf(it) } == true }
        clickOnDescribed(sheet()!!, "Add")
        // After one Add the count is two, and ₹998 is the total for both, 499 each; the order
        // below records multiply 2.
        waitFor(home) { "₹998" in textsOf(sheet()!!) }
        clickOn(sheet()!!, "Proceed to Payment")
        waitFor(home) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Payment cancelled", ShadowToast.getTextOfLatestToast())
        val order = backend.subscriptionOrders().single()
        assertEquals("gift-card", order.get("kind").asString)
        assertEquals("neet-pass-6m", order.get("productId").asString)
        assertEquals(2, order.get("multiply").asInt)
        // 99800 is the ₹998 shown, in paise (×100), the unit Razorpay amounts use.
        assertEquals(99800L, order.get("amount").asLong)
        assertEquals("razorpay", order.get("gateway").asString)
    }

    /**
     * Returns, in tree order, the click action for each node whose description list holds "Share",
     * across every Compose root under the view.
     */
    private fun shareButtons(view: android.view.View): List<() -> Boolean> {
        textsOf(view)
        val out = mutableListOf<() -> Boolean>()
        fun walk(node: SemanticsNode, parentClick: (() -> Boolean)?) {
            // A node without its own OnClick takes its nearest ancestor's, so a Share icon inside
            // a clickable row still yields the row's click.
            val click = node.config.getOrNull(SemanticsActions.OnClick)?.action ?: parentClick
            // ContentDescription is a list of strings, so contains matches an element equal to
            // "Share", not a substring.
            if (node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Share") == true && click != null) out += click
            node.children.forEach { walk(it, click) }
        }
        fun views(v: android.view.View) {
            // The unmerged tree keeps child descriptions as their own nodes instead of folding
            // them into clickable parents.
            if (v is ViewRootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode, null)
            // Every child is searched, so each ComposeView in the hierarchy adds its buttons.
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i))
        }
        views(view)
        return out
    }
}
