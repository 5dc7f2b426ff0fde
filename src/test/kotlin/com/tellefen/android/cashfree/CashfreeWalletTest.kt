/*
 * Pays order_cf_1001 with a wallet through the drop checkout's wallet section. The test expands
 * the section, checks the listed wallets and the phone filled in from the order, picks the first
 * wallet and pays. It then checks the payment the backend recorded, lets the gateway page answer
 * through the SDK's bridge, and expects HomeActivity to show that answer as a toast.
 */
package com.tellefen.android.cashfree

import android.view.View
import android.widget.TextView
import com.neetcare.neetquestion.R
import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import host.HostBase
import host.runFrom
import host.textsOf
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** The drop checkout's wallet section: a wallet of the order picked and paid with the order's phone. */
class CashfreeWalletTest : HostBase() {

    @Test
    fun aWalletPickedInTheWalletSectionIsPaidAndTheWalletsAnswerReported() {
        val home = runFrom(MainActivity::class.java) { it is HomeActivity }
        val checkout = openDropCheckout(home)
        val screen = checkout.window.decorView
        waitFor(checkout) { "Wallets" in textsOf(screen) }
        // Tapping the section header expands it, and only then are the wallet options laid out.
        screen.findViewById<View>(R.id.rl_wallet_payment_mode).performClick()
        waitFor(checkout) { "PhonePe" in textsOf(screen) }
        // Both wallets of the order are listed, in this order.
        assertEquals(listOf("PhonePe", "Paytm"), textsOf(screen.findViewById(R.id.gl_cf_wallet_apps)))
        assertEquals("9876543210", checkout.findViewById<TextView>(R.id.tie_wallet_phone).text.toString())
        val pay = checkout.findViewById<TextView>(R.id.btn_wallet)
        // The pay button is disabled until a wallet is picked.
        assertEquals(false, pay.isEnabled)

        // optionCard finds the option whose tv_name matches the wallet's name and clicks its
        // cv_app card.
        optionCard(screen.findViewById(R.id.gl_cf_wallet_apps), "PhonePe").performClick()
        waitFor(checkout) { pay.isEnabled }
        pay.performClick()

        // The core SDK pays with the wallet picked; the gateway's page reports the wallet's answer.
        val verification = started(checkout)
        val tried = backend.cashfreePayments("order_cf_1001").single()
        // The recorded method is "app", with the picked provider in lowercase and the same phone
        // that the form showed.
        assertEquals("app phonepe 9876543210", tried["payment_method"].asString + " " + tried["details"].asJsonObject.let { it["provider"].asString + " " + it["phone"].asString })
        gatewayPageAnswers(verification, "https://api.cashfree.com/pg/view/gateway/" + tried["cf_payment_id"].asString)
        // HomeActivity, the app's callback, shows the wallet's answer.
        waitFor(home) { ShadowToast.getTextOfLatestToast() != null }
        // The toast shows the gateway's reason as it stands.
        assertEquals("The wallet balance is too low.", ShadowToast.getTextOfLatestToast())
    }
}
