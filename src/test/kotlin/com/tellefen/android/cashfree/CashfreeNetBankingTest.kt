package com.tellefen.android.cashfree

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import com.cashfree.pg.api.CFPaymentGatewayService
import com.cashfree.pg.ui.api.CFDropCheckoutPayment
import com.cashfree.pg.ui.api.CFPaymentComponent
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity
import com.neetcare.neetquestion.R
import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import host.HostBase
import host.runFrom
import host.textsOf
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The drop checkout's net-banking section: a bank of the order picked and paid. */
class CashfreeNetBankingTest : HostBase() {

    /** The net-banking section of [checkout] opened, Axis Bank picked and paid: the gateway's page opens. */
    private fun payAtAxisBank(checkout: Activity): Activity {
        val screen = checkout.window.decorView
        waitFor(checkout) { "Net Banking" in textsOf(screen) }
        screen.findViewById<View>(R.id.rl_nb_payment_mode).performClick()
        waitFor(checkout) { "Axis Bank" in textsOf(screen) }
        assertEquals(listOf("Axis Bank", "State Bank of India"), textsOf(screen.findViewById(R.id.gl_cf_nb_apps)))
        val pay = checkout.findViewById<TextView>(R.id.btn_nb)
        assertEquals(false, pay.isEnabled)

        optionCard(screen.findViewById(R.id.gl_cf_nb_apps), "Axis Bank").performClick()
        waitFor(checkout) { pay.isEnabled }
        pay.performClick()
        return started(checkout)
    }

    @Test
    fun aBankPickedInTheNetBankingSectionIsPaidAndTheBanksAnswerReported() {
        val home = runFrom(MainActivity::class.java) { it is HomeActivity }
        // The core SDK pays with the bank picked; the gateway's page reports the bank's answer.
        val verification = payAtAxisBank(openDropCheckout(home))
        val tried = backend.cashfreePayments("order_cf_1001").single()
        assertEquals("netbanking 3003", tried["payment_method"].asString + " " + tried["details"].asJsonObject["netbanking_bank_code"].asString)
        gatewayPageAnswers(verification, "https://api.cashfree.com/pg/view/gateway/" + tried["cf_payment_id"].asString)
        // HomeActivity, the app's callback, shows the bank's answer.
        waitFor(home) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The bank declined the payment.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theBanksPageTakesNoPlainContentLoadsALinkOnceAndBackStepsThroughIt() {
        val home = runFrom(MainActivity::class.java) { it is HomeActivity }
        val verification = payAtAxisBank(openDropCheckout(home))
        val web = verification.findViewById<ViewGroup>(R.id.web_view_container)!!.getChildAt(0) as WebView
        waitFor(verification) { shadowOf(web).lastLoadedUrl?.contains("/pg/view/gateway/") == true }
        val gatewayPage = shadowOf(web).lastLoadedUrl

        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.settings.mixedContentMode)
        // The SDK loads a link itself, over HTTPS and with its referer; the web view loads it no more.
        @Suppress("DEPRECATION")
        assertEquals(true, shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "http://bank.example/otp"))
        assertEquals("https://bank.example/otp", shadowOf(web).lastLoadedUrl)
        assertEquals("https://www.cashfree.com/", shadowOf(web).lastAdditionalHttpHeaders["referer"])
        // With the bank's page after the gateway's, back returns to the gateway's page.
        shadowOf(web).pushEntryToHistory(gatewayPage)
        shadowOf(web).pushEntryToHistory("https://bank.example/otp")
        verification.onBackPressed()
        assertEquals(1, shadowOf(web).goBackInvocations)
    }

    @Test
    fun aLoneNetBankingModeIsOpenedAtOnceUnderTheMerchantsHeader() {
        val home = runFrom(MainActivity::class.java) { it is HomeActivity }
        CFPaymentGatewayService.getInstance().doPayment(home, CFDropCheckoutPayment.CFDropCheckoutPaymentBuilder()
            .setSession(session("session_cf_1001", "order_cf_1001"))
            .setCFUIPaymentModes(CFPaymentComponent.CFPaymentComponentBuilder().add(CFPaymentComponent.CFPaymentModes.NB).build()).build())
        val checkout = started(home) as CashfreeNativeCheckoutActivity
        val screen = checkout.window.decorView
        // The merchant's logo doesn't load: its placeholder stands, and the loading view goes.
        waitFor(checkout) { screen.findViewById<View>(R.id.cf_loader).visibility == View.GONE }
        assertEquals("NEET Care", screen.findViewById<View>(R.id.iv_merchant_logo).contentDescription)
        assertEquals(listOf("Pay NEET Care", "₹499.00", "order_cf_1001", "Net Banking"), textsOf(screen).take(4))
        // The only section is open without a tap on its header.
        assertEquals(true, checkout.netBankingPaymentView.isExpanded)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ll_nb_body).visibility)
    }
}
