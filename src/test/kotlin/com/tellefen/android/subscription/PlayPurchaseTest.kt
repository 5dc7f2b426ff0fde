package com.tellefen.android.subscription

import android.app.Dialog
import com.tellefen.android.core.services.subscription.EGSubscription
import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import host.HostBase
import host.ShadowBillingClient
import host.clickOn
import host.runFrom
import host.signIn
import host.textsOf
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** A Google Play purchase on the device: the plans screen sends it to the licence server to acknowledge, which refuses; no pass. */
class PlayPurchaseTest : HostBase() {

    private fun shownDialog(text: String): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && text in textsOf(it.window!!.decorView) }

    @Test
    fun aPlayPurchaseIsRefusedByTheLicenceServer() {
        signIn()
        ShadowBillingClient.buy("neet-pass-6m", "play-token-1")
        val home = runFrom(MainActivity::class.java) { it is HomeActivity }
        val screen = home.window.decorView
        waitFor(home) { shownDialog("Renew") != null }
        clickOn(shownDialog("Renew")!!.window!!.decorView, "Renew")
        waitFor(home) { "NEET Pass: 6 months" in textsOf(screen) && backend.playPurchasesRefused().isNotEmpty() }
        val sent = backend.playPurchasesRefused().first()
        assertEquals("asha@example.com", sent.get("account").asString)
        assertEquals("neet-pass-6m", sent.get("sku").asString)
        assertEquals("play-token-1", sent.get("purchaseToken").asString)
        // Refused by the server, so not acknowledged with Play either, and no pass.
        assertFalse("play-token-1" in ShadowBillingClient.acknowledged)
        assertFalse(EGSubscription.isSubscribed.value == true)
    }
}
