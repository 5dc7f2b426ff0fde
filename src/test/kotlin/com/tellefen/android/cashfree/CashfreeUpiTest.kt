package com.tellefen.android.cashfree

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.android.material.textfield.TextInputLayout
import com.neetcare.neetquestion.R
import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import host.HostBase
import host.clickView
import host.runFrom
import host.textsOf
import host.topWindow
import host.typeIntoField
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The drop checkout's UPI section: a QR code to scan, or a UPI ID that the gateway collects from. */
class CashfreeUpiTest : HostBase() {

    @Test
    fun aUpiQrCodeIsShownToScanAndClosingItLeavesTheCheckoutOpen() {
        val checkout = openUpiSection()
        val screen = checkout.window.decorView
        clickView(screen, "Scan a UPI QR code")

        // The gateway's QR code for the payment is shown on a sheet while the payment is checked.
        waitFor(checkout) { "Cancel" in textsOf(topWindow()) }
        val sheet = topWindow()
        assertEquals(listOf("Scan this QR code with any UPI app. We are checking the payment.", "Cancel"), textsOf(sheet))
        val qr = ((sheet as ViewGroup).let { views(it) }.filterIsInstance<ImageView>().single().drawable as BitmapDrawable).bitmap
        assertEquals(256, qr.width)
        assertEquals("upi qrcode", backend.cashfreePayments("order_cf_1001").single().let { it["payment_method"].asString + " " + it["channel"].asString })
        // A QR payment has no page to authenticate: no verification screen opens over the sheet.
        assertEquals(null, shadowOf(checkout).nextStartedActivity)

        // Closing the sheet leaves the payment; the checkout stays for another method.
        clickView(sheet, "Cancel")
        waitFor(checkout) { "Cancel" !in textsOf(topWindow()) }
        assertFalse(checkout.isFinishing)
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aUpiIdTheGatewayRefusesIsMarkedOnItsFieldAndTheCheckoutStays() {
        val checkout = openUpiSection()
        val screen = checkout.window.decorView
        val pay = screen.findViewById<View>(R.id.btn_upi)
        assertFalse(pay.isEnabled)
        typeIntoField(screen, "UPI ID", "neetcare-student")
        pay.performClick()

        val field = screen.findViewById<TextInputLayout>(R.id.til_upi_id)
        waitFor(checkout) { field.error != null }
        assertEquals("Please enter a valid upi id.", field.error.toString())
        assertFalse(checkout.isFinishing)
    }

    /** The drop checkout of order_cf_1001 with its UPI section opened. */
    private fun openUpiSection(): Activity {
        val checkout = openDropCheckout(runFrom(MainActivity::class.java) { it is HomeActivity })
        waitFor(checkout) { "UPI" in textsOf(checkout.window.decorView) }
        checkout.findViewById<View>(R.id.rl_upi_payment_mode).performClick()
        return checkout
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}
