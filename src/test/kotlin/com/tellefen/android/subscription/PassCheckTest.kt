package com.tellefen.android.subscription

import android.app.Dialog
import androidx.core.view.GravityCompat
import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import host.HostBase
import host.clickOn
import host.runFrom
import host.signIn
import host.textsOf
import host.waitFor
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** The pass check on the home: a signed-in user without a pass gets the pass dialog until a pass is set. */
class PassCheckTest : HostBase() {

    private fun passDialog(): Dialog? =
        ShadowDialog.getShownDialogs().firstOrNull { it.isShowing && "Pass Expired" in textsOf(it.window!!.decorView) }

    @Test
    fun signedInUserWithoutAPassGetsThePassDialog() {
        signIn()
        val home = runFrom(MainActivity::class.java) { it is HomeActivity }
        waitFor(home) { passDialog() != null }
        // The pass comes from the test's own call; the home checks the status again when the user
        // comes back to it.
        backend.setSubscribed(true)
        val screen = home.window.decorView
        (home as HomeActivity).drawerLayout!!.openDrawer(GravityCompat.START)
        waitFor(home) { "Redeem a Gift Card" in textsOf(screen) }
        clickOn(screen, "Redeem a Gift Card")
        waitFor(home) { "Gift card code" in textsOf(screen) }
        home.onBackPressedDispatcher.onBackPressed()
        waitFor(home) { textsOf(screen).any { it.startsWith("Expires on ") } }
        assertNull(passDialog())
    }
}
