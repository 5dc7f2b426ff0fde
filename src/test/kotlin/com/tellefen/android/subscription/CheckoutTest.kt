/*
 * Drives a signed-in user without a pass from the home's Renew dialog through a plan and a payment
 * method to the payment step, then checks the toast and the order the fake backend recorded. Each
 * waitFor holds until the window the next click needs is showing, so the steps must run in this
 * order.
 */
package com.tellefen.android.subscription

import android.app.Dialog
import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import host.HostBase
import host.clickOn
import host.runFrom
import host.signIn
import host.textsOf
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Checkout: from the pass dialog to a plan, the payment method, an order on the server and Razorpay, where no payment is made. */
class CheckoutTest : HostBase() {

    /**
     * The newest showing dialog with the text wins, since dismissed or older dialogs can stay in
     * the shown list.
     */
    private fun shownDialog(text: String): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && text in textsOf(it.window!!.decorView) }

    @Test
    fun anOrderIsCreatedButThePaymentIsCancelled() {
        signIn()
        val home = runFrom(MainActivity::class.java) { it is HomeActivity }
        val screen = home.window.decorView
        waitFor(home) { shownDialog("Renew") != null }
        clickOn(shownDialog("Renew")!!.window!!.decorView, "Renew")
        waitFor(home) { "NEET Pass: 6 months" in textsOf(screen) }
        clickOn(screen, "Buy Now")
        waitFor(home) { shownDialog("Choose payment method") != null }
        clickOn(shownDialog("Choose payment method")!!.window!!.decorView, "Continue")
        // Waiting for any toast first keeps the comparison from reading null before the payment
        // step ends.
        waitFor(home) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Payment cancelled", ShadowToast.getTextOfLatestToast())
        // single() fails on zero or on several orders; status "created" means the order exists but
        // no payment moved it on.
        val order = backend.subscriptionOrders().single()
        assertEquals("asha@example.com", order.get("account").asString)
        assertEquals("neet-pass-6m", order.get("productId").asString)
        assertEquals("created", order.get("status").asString)
    }
}
