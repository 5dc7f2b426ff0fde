/*
 * Drives the drawer's redeem form twice: a full valid code and PIN through to the server's refusal
 * toast, and a 15-character code the form must not accept. redeemForm signs in, opens the form and
 * returns the activity with its decor view for typeInto and textsOf. For the disabled check, views
 * walks the view tree lazily, and find searches each Compose root, node before children, for the
 * first node whose text is exactly "Redeem".
 */
package com.tellefen.android.subscription

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.GravityCompat
import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import host.HostBase
import host.clickOn
import host.runFrom
import host.signIn
import host.textsOf
import host.typeInto
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.os.Looper
import java.time.Duration

/** Redeeming a gift card from the drawer: the card is checked on the server, whose licence end refuses to redeem it. */
class RedeemGiftCardTest : HostBase() {

    private fun redeemForm(): Pair<HomeActivity, View> {
        signIn()
        val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
        val screen = home.window.decorView
        home.drawerLayout!!.openDrawer(GravityCompat.START)
        waitFor(home) { "Redeem a Gift Card" in textsOf(screen) }
        clickOn(screen, "Redeem a Gift Card")
        waitFor(home) { "Gift card code" in textsOf(screen) }
        return home to screen
    }

    @Test
    fun theLicenceServerRefusesToRedeemAValidCard() {
        val (home, screen) = redeemForm()
        typeInto(screen, "Gift card code", "NEETGIFTA1B2C3D4")
        typeInto(screen, "Pin", "482913")
        waitFor(home) { "Gift card is valid" in textsOf(screen) }
        clickOn(screen, "Redeem")
        waitFor(home) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("This gift card can't be redeemed here: the licence server grants no pass.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aCodeShorterThan16CharactersIsRefusedByTheForm() {
        val (home, screen) = redeemForm()
        typeInto(screen, "Gift card code", "NEETGIFTA1B2C3D")
        typeInto(screen, "Pin", "482913")
        // No wait condition exists for nothing happening, so this runs the main looper 40 times in
        // 50 ms steps (2 s of clock) with 20 ms real sleeps between, letting background work post
        // its results before the checks.
        repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
        // Disabled is a marker property, present only when the node is disabled, hence the check
        // against null.
        assertTrue(redeemButton(screen).config.getOrNull(SemanticsProperties.Disabled) != null)
        assertFalse("Gift card is valid" in textsOf(screen) || "Invalid gift card" in textsOf(screen))
    }

    private fun redeemButton(view: View): SemanticsNode =
        views(view).filterIsInstance<ViewRootForTest>()
            .firstNotNullOf { find(it.semanticsOwner.rootSemanticsNode) }

    private fun views(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }

    private fun find(node: SemanticsNode): SemanticsNode? =
        node.takeIf { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Redeem" } == true }
            ?: node.children.firstNotNullOfOrNull { find(it) }
}
