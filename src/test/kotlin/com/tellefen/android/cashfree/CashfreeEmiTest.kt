/*
 * Tests the Cashfree drop checkout's EMI section against the backend's recorded payments. The
 * first test opens the EMI sheet, picks a bank and plan, fills in the card, pays, and follows the
 * payment through the gateway page until the home screen shows the bank's answer as a toast. The
 * second saves the checkout's state with the sheet open, rebuilds the activity from it, and
 * expects no EMI sheet to come back.
 */
package com.tellefen.android.cashfree

import android.os.Bundle
import android.view.View
import androidx.test.platform.app.InstrumentationRegistry
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity
import com.cashfree.pg.ui.hidden.checkout.dialog.EmiInfoBottomSheetDialog
import com.neetcare.neetquestion.R
import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import host.HostBase
import host.clickView
import host.runFrom
import host.textsOf
import host.typeIntoField
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

/** The drop checkout's EMI section: a bank's plan of the order's config picked and paid by EMI card. */
class CashfreeEmiTest : HostBase() {

    @Test
    fun anEmiPlanPickedInTheBanksSheetIsPaidByCardAndTheBanksAnswerReported() {
        val home = runFrom(MainActivity::class.java) { it is HomeActivity }
        val checkout = openDropCheckout(home)
        val screen = checkout.window.decorView
        waitFor(checkout) { "EMI" in textsOf(screen) }
        // The EMI mode row is tapped by its id, which opens the banks sheet.
        screen.findViewById<View>(R.id.rl_emi_payment_mode).performClick()
        // The sheet is null until it is shown and its view is null until created, so both are
        // checked before reading texts.
        waitFor(checkout) { checkout.emiInfoSheet?.view?.let { "ICICI Bank" in textsOf(it) } == true }
        val sheet = checkout.emiInfoSheet!!.requireView()
        // Exactly these two banks, in this order, are listed.
        assertEquals(listOf("HDFC Bank", "ICICI Bank"), textsOf(sheet))

        clickView(sheet, "HDFC Bank")
        // Picking a bank lists its plans, each labelled with bank, months and monthly amount.
        waitFor(checkout) { "HDFC Bank: 6 months at 87.00 a month" in textsOf(sheet) }
        clickView(sheet, "HDFC Bank: 6 months at 87.00 a month")
        waitFor(checkout) { sheet.findViewById<View>(R.id.tie_emi_card_number).isShown }
        typeIntoField(sheet, "Card Holder Name", "Asha Verma")
        typeIntoField(sheet, "Card Number", "4111111111111111")
        typeIntoField(sheet, "Expiry (MM/YY)", "12/39")
        typeIntoField(sheet, "CVV", "123")
        val pay = sheet.findViewById<View>(R.id.btn_emi_pay)
        // Pay is enabled only once the card fields are accepted.
        waitFor(checkout) { pay.isEnabled }
        pay.performClick()

        // The core SDK pays the plan by EMI card; the gateway's page reports the bank's answer.
        val verification = started(checkout)
        // single() also asserts that exactly one payment was attempted for the order.
        val tried = backend.cashfreePayments("order_cf_1001").single()
        // Joins the recorded method, card number, bank and tenure, for example "emi", the card
        // typed, "hdfc" and "6", into one string to compare at once.
        assertEquals("emi 4111111111111111 hdfc 6", tried["payment_method"].asString + " " + tried["details"].asJsonObject.let {
            it["card_number"].asString + " " + it["card_bank_name"].asString + " " + it["emi_tenure"].asString })
        // The gateway page address is built from the payment id the backend gave this attempt.
        gatewayPageAnswers(verification, "https://api.cashfree.com/pg/view/gateway/" + tried["cf_payment_id"].asString)
        // HomeActivity, the app's callback, shows the bank's answer.
        waitFor(home) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The EMI plan was not approved by the bank.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theBanksSheetOfARestoredCheckoutClosesAndTheCheckoutShowsAgain() {
        val home = runFrom(MainActivity::class.java) { it is HomeActivity }
        val checkout = openDropCheckout(home)
        waitFor(checkout) { "EMI" in textsOf(checkout.window.decorView) }
        checkout.window.decorView.findViewById<View>(R.id.rl_emi_payment_mode).performClick()
        waitFor(checkout) { checkout.emiInfoSheet?.view?.let { "ICICI Bank" in textsOf(it) } == true }

        // The system brings the checkout back with the sheet open (a turn, or the process restored).
        val state = Bundle().also { InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(checkout, it) }
        // Builds a new checkout with the same intent and the saved state.
        val restored = Robolectric.buildActivity(CashfreeNativeCheckoutActivity::class.java, checkout.intent).setup(state).get()
        waitFor(restored) { "EMI" in textsOf(restored.window.decorView) }
        // No EMI sheet fragment may come back with the rebuilt checkout.
        assertEquals(emptyList<Any>(), restored.supportFragmentManager.fragments.filterIsInstance<EmiInfoBottomSheetDialog>())
    }
}
