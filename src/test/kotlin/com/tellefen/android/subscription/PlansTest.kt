package com.tellefen.android.subscription

import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import host.HostBase
import host.clickOn
import host.runFrom
import host.scrollTo
import host.textsOf
import host.waitFor
import org.junit.Test

/** The plans: the home's subscription card leads to the server's passes and extras; buying needs a signed-in user. */
class PlansTest : HostBase() {

    @Test
    fun plansAreListedAndASignedOutUserSignsInToBuy() {
        val home = runFrom(MainActivity::class.java) { it is HomeActivity }
        val screen = home.window.decorView
        waitFor(home) { "Manage" in textsOf(screen) }
        clickOn(screen, "Manage")
        waitFor(home) { "NEET Pass: 6 months" in textsOf(screen) }
        val texts = textsOf(screen)
        listOf("NEET Pass: 12 months", "\u20b9 499.0", "\u20b9 799.0").forEach { check(it in texts) { "$it not in $texts" } }
        scrollTo(screen, "Extra: 50 mock tests")
        // Without a pass the extras can't be bought; the passes can.
        clickOn(screen, "Buy Now")
        waitFor(home) { "Create Account" in textsOf(screen) }
    }
}
