/*
 * Calls the Cashfree SDK's public entries from the app's HomeActivity and checks three things: the
 * single payment that the backend recorded for the order, the gateway page that the verification
 * screen loads, and the answer that reaches the merchant. Every test first reaches HomeActivity
 * through runFrom, starts a payment, and then creates the next activity with started. When a
 * gateway page is involved, the test rebuilds its URL from the recorded cf_payment_id and hands
 * the page's answer to the SDK through gatewayPageAnswers. Outcomes surface either in the shared
 * results list, filled by callback, or as a toast shown by HomeActivity. The drop-checkout tests
 * steer the SDK's own views by resource id and visible text.
 */
package com.tellefen.android.cashfree

import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.cashfree.pg.core.api.CFCorePaymentGatewayService
import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback
import com.cashfree.pg.core.api.netbanking.CFNetBanking
import com.cashfree.pg.core.api.netbanking.CFNetBankingPayment
import com.cashfree.pg.core.api.ui.CashfreeCoreNativeVerificationActivity
import com.cashfree.pg.core.api.utils.CFErrorResponse
import com.cashfree.pg.api.CFPaymentGatewayService
import com.cashfree.pg.ui.api.CFDropCheckoutPayment
import com.cashfree.pg.ui.api.CFNativePaymentService
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity
import com.cashfree.pg.ui.api.upi.intent.CFUPIIntentCheckoutPayment
import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import host.setRemoteConfigDefaults
import host.HostBase
import host.clickOn
import host.signIn
import host.clickView
import host.runFrom
import host.textsOf
import host.topWindow
import host.typeIntoField
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The Cashfree SDK's public entries, called as a merchant app calls them, against the gateway's stand-in. */
class CashfreeTest : HostBase() {

    /** The results that the SDK hands to the merchant's callback. */
    private val results = mutableListOf<String>()
    private val callback = object : CFCheckoutResponseCallback {
        override fun onPaymentVerify(orderId: String) { results += "verify $orderId" }
        // orderId is nullable, and a null one appears in the string as "null", so a failure
        // without an order would still show up in the list.
        override fun onPaymentFailure(error: CFErrorResponse, orderId: String?) { results += "failure $orderId ${error.message}" }
    }

    @Test
    fun aNetBankingPaymentOpensTheBanksPageWhichReportsItNotPaid() {
        // All five tests host the SDK in HomeActivity, reached by running from MainActivity until
        // the current activity is a HomeActivity.
        val home = runFrom(MainActivity::class.java) { it is HomeActivity }
        // The callback is set before doPayment, so the bank's failure is delivered into results
        // rather than lost.
        CFCorePaymentGatewayService.getInstance().setCheckoutCallback(callback)
        val payment = CFNetBankingPayment.CFNetBankingPaymentBuilder().setSession(session("session_cf_1001", "order_cf_1001"))
            .setCfNetBanking(CFNetBanking.CFNetBankingBuilder().setBankCode(3003).build()).build()
        // The core entry opens the verification screen straight from home, with no drop checkout
        // in between.
        CFCorePaymentGatewayService.getInstance().doPayment(home, payment)

        // The gateway's authentication page is loaded in the verification screen.
        val verification = started(home) as CashfreeCoreNativeVerificationActivity
        // single() fails on zero or on two or more recorded attempts, so exactly one payment must
        // have been made for the order.
        val tried = backend.cashfreePayments("order_cf_1001").single()
        assertEquals("netbanking 3003", tried["payment_method"].asString + " " + tried["details"].asJsonObject["netbanking_bank_code"].asString)
        // The page URL ends in the recorded cf_payment_id. The helper waits until the web view has
        // loaded that exact URL, then passes the page's paymentResponse('…') argument to the SDK's
        // PaymentJSInterface bridge.
        gatewayPageAnswers(verification, "https://api.cashfree.com/pg/view/gateway/" + tried["cf_payment_id"].asString)
        // The callback can arrive after the bridge call returns, so the home's loop runs until
        // results has an entry.
        waitFor(home) { results.isNotEmpty() }
        // Exactly one entry, and it is a failure carrying the bank's message; no verify entry may
        // come with it.
        assertEquals(listOf("failure order_cf_1001 The bank declined the payment."), results)
    }

    @Test
    fun aUpiIntentCheckoutListsTheDevicesUpiAppsAndOpensTheChosenOne() {
        val home = runFrom(MainActivity::class.java) { it is HomeActivity }
        // The device has one UPI app.
        val phonePe = ComponentName("com.phonepe.app", "com.phonepe.app.Pay")
        shadowOf(home.packageManager).installPackage(PackageInfo().apply {
            packageName = phonePe.packageName
            applicationInfo = ApplicationInfo().apply { packageName = phonePe.packageName; nonLocalizedLabel = "PhonePe" }
        })
        shadowOf(home.packageManager).addActivityIfNotPresent(phonePe)
        // The ACTION_VIEW filter with the "upi" scheme is what lets a query for UPI intents
        // resolve to this activity. Without it, the package is installed but not offered.
        shadowOf(home.packageManager).addIntentFilterForActivity(phonePe, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("upi") })

        CFNativePaymentService.getInstance().setCallback(callback)
        CFNativePaymentService.getInstance().doPayment(home,
            CFUPIIntentCheckoutPayment.CFUPIIntentPaymentBuilder().setSession(session("session_cf_1002", "order_cf_1002")).build())
        // The app list is shown above this activity, so the test reads topWindow() rather than the
        // activity's decor view.
        val seamless = started(home)
        waitFor(seamless) { "PhonePe" in textsOf(topWindow()) }
        // The heading is followed by exactly one app, the only one installed.
        assertEquals(listOf("Pay with a UPI app", "PhonePe"), textsOf(topWindow()))

        clickView(topWindow(), "PhonePe")
        // The chosen app is opened with the gateway's UPI link for this order.
        val upiScreen = started(seamless)
        // Prefers an intent started for a result, and falls back to a plain start if there is
        // none.
        val opened = shadowOf(upiScreen).nextStartedActivityForResult?.intent ?: shadowOf(upiScreen).nextStartedActivity
        val tried = backend.cashfreePayments("order_cf_1002").single()
        assertEquals("com.phonepe.app", opened.component!!.packageName)
        // am=999.0 is the order's amount and tr is the recorded cf_payment_id, so the link ties
        // the app's payment to this attempt.
        assertEquals("upi://pay?pa=neetcare@upi&pn=NEET%20Care&am=999.0&tr=${tried["cf_payment_id"].asString}&cu=INR", opened.dataString)
    }

    /**
     * Returns the most recent dialog that is still showing and contains the given text, or null
     * when there is none. This lets the test use it as a waitFor condition and query it again
     * before each click.
     */
    private fun shownDialog(text: String): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && text in textsOf(it.window!!.decorView) }

    /**
     * Runs the app's own purchase path: renew, pick the pass, choose the method, then the drop
     * checkout for the order that the app created.
     */
    @Test
    fun buyingAPassWithCashfreeListsTheOrdersPaymentMethodsAndReportsTheProvidersAnswer() {
        // The app's Remote Config names Cashfree as the gateway.
        setRemoteConfigDefaults(mapOf("payment_gateway" to "cashfree"))
        // The purchase needs a signed-in account, and that account's phone number is what the
        // pay-later form is filled with later.
        signIn()
        val home = runFrom(MainActivity::class.java) { it is HomeActivity }
        waitFor(home) { shownDialog("Renew") != null }
        clickOn(shownDialog("Renew")!!.window!!.decorView, "Renew")
        waitFor(home) { "NEET Pass: 6 months" in textsOf(home.window.decorView) }
        clickOn(home.window.decorView, "Buy Now")
        waitFor(home) { shownDialog("Choose payment method") != null }
        clickOn(shownDialog("Choose payment method")!!.window!!.decorView, "Continue")

        // The drop checkout shows the payment methods of the order that the subscription end created.
        val checkout = started(home) as CashfreeNativeCheckoutActivity
        // Exactly one subscription order must exist, and its id and amount drive every later
        // expectation.
        val created = backend.subscriptionOrders().single()
        val order = created["orderId"].asString
        val screen = checkout.window.decorView
        // "Pay Later" is the last mode in the list, so waiting for it means the whole list is
        // rendered before it is compared.
        waitFor(checkout) { "Pay Later" in textsOf(screen) }
        // The amount is stored in hundredths. For example, 49900 / 100.0 formatted with "%.2f"
        // gives "₹499.00".
        assertEquals(listOf("Pay NEET Care", "₹%.2f".format(created["amount"].asLong / 100.0), order, "Cards", "UPI",
            "Net Banking", "Wallets", "EMI", "Pay Later"), textsOf(screen))

        // The pay-later section lists the order's providers, with the customer's phone filled in.
        screen.findViewById<android.view.View>(com.neetcare.neetquestion.R.id.rl_pay_later_payment_mode).performClick()
        waitFor(checkout) { "Simpl" in textsOf(screen) }
        val providers = screen.findViewById<android.view.ViewGroup>(com.neetcare.neetquestion.R.id.gl_cf_pay_later_apps)
        assertEquals(listOf("Simpl", "LazyPay"), textsOf(providers))
        val phone = checkout.findViewById<android.widget.TextView>(com.neetcare.neetquestion.R.id.tie_pay_later_phone).text.toString()
        // The account's "+919812345670" without its country code.
        assertEquals("9812345670", phone)
        val pay = checkout.findViewById<android.view.View>(com.neetcare.neetquestion.R.id.btn_pay_later)
        (0 until providers.childCount).map { providers.getChildAt(it) }
            .first { "Simpl" in textsOf(it) }.findViewById<android.view.View>(com.neetcare.neetquestion.R.id.cv_app).performClick()
        // The pay button stays disabled until a provider is picked.
        waitFor(checkout) { pay.isEnabled }
        pay.performClick()
        val verification = started(checkout)
        val tried = backend.cashfreePayments(order).single()
        // The recorded phone must equal the one shown in the form, so what the customer saw is
        // what the gateway was sent.
        assertEquals("paylater simpl $phone", tried["payment_method"].asString + " " + tried["details"].asJsonObject.let { it["provider"].asString + " " + it["phone"].asString })
        gatewayPageAnswers(verification, "https://api.cashfree.com/pg/view/gateway/" + tried["cf_payment_id"].asString)
        // HomeActivity, the app's callback, shows the gateway's reason.
        waitFor(home) { ShadowToast.getTextOfLatestToast() != "Payment cancelled" && ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The pay-later provider declined the payment.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aCardPaidThroughTheCheckoutsCardFormIsDeclinedByTheIssuer() {
        val home = runFrom(MainActivity::class.java) { it is HomeActivity }
        val checkout = openDropCheckout(home)
        val screen = checkout.window.decorView
        waitFor(checkout) { "Cards" in textsOf(screen) }
        screen.findViewById<android.view.View>(com.neetcare.neetquestion.R.id.rl_card_payment_mode).performClick()
        // Waits until the card form's number field is actually shown after the tap expands the
        // section.
        waitFor(checkout) { checkout.findViewById<android.view.View>(com.neetcare.neetquestion.R.id.til_card_number).isShown }
        typeIntoField(screen, "Card Holder Name", "Asha Verma")
        typeIntoField(screen, "Card Number", "4111111111111111")
        typeIntoField(screen, "Expiry (MM/YY)", "12/39")
        typeIntoField(screen, "CVV", "123")
        // The pay button is enabled only once the four fields are filled.
        waitFor(checkout) { checkout.findViewById<android.view.View>(com.neetcare.neetquestion.R.id.btn_card).isEnabled }
        // The field shows the typed number in groups of four: "4111111111111111" becomes "4111
        // 1111 1111 1111".
        assertEquals("4111 1111 1111 1111", checkout.findViewById<android.widget.TextView>(com.neetcare.neetquestion.R.id.tie_card_number).text.toString())
        checkout.findViewById<android.view.View>(com.neetcare.neetquestion.R.id.btn_card).performClick()

        val verification = started(checkout)
        val tried = backend.cashfreePayments("order_cf_1001").single()
        // The gateway receives the number without spaces, and the expiry "12/39" split into month
        // "12" and year "39".
        assertEquals("card 4111111111111111 12 39", tried["payment_method"].asString + " " + tried["details"].asJsonObject.let {
            it["card_number"].asString + " " + it["card_expiry_mm"].asString + " " + it["card_expiry_yy"].asString })
        gatewayPageAnswers(verification, "https://api.cashfree.com/pg/view/gateway/" + tried["cf_payment_id"].asString)
        // HomeActivity, the app's callback, shows the issuer's answer.
        waitFor(home) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The card issuer declined the payment.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aSessionTheGatewayDoesNotKnowIsReportedAsAnError() {
        val home = runFrom(MainActivity::class.java) { it is HomeActivity }
        // The gateway knows neither this session nor this order, so the checkout has nothing to
        // show.
        CFPaymentGatewayService.getInstance().doPayment(home,
            CFDropCheckoutPayment.CFDropCheckoutPaymentBuilder().setSession(session("session_unknown", "order_unknown")).build())
        // The checkout activity is still created, and it reports the error itself.
        val checkout = started(home)
        waitFor(home) { ShadowToast.getTextOfLatestToast() != null }
        // The toast carries the gateway's error message as it stands.
        assertEquals("order or payment session not found", ShadowToast.getTextOfLatestToast())
        // After reporting the error, the checkout closes itself rather than staying open on an
        // empty order.
        assertTrue(checkout.isFinishing)
    }
}
