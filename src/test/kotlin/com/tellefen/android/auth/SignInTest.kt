/*
 * Checks the email and password sign-in from the login dialog of a signed-out home screen.
 * openLogin goes from the launcher to the login screen, and login types the email and password and
 * taps Login. The tests cover a server-known account, a wrong password, an unverified email and an
 * empty password, checking the stored user, the screen's texts and toasts.
 */
package com.tellefen.android.auth

import android.app.Activity
import com.neetcare.neetquestion.R
import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import host.HostBase
import host.clickOn
import host.runFrom
import host.textsOf
import host.typeInto
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Signing in from the start, as a signed-out user does from the home screen's login dialog. */
class SignInTest : HostBase() {

    /** From the launcher to the login screen, through the home screen's login dialog. */
    private fun openLogin(): HomeActivity {
        // Starts from the launcher and waits for the home screen, whose latest dialog is the login
        // prompt.
        val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
        val dialog = ShadowDialog.getLatestDialog()
        clickOn(dialog.window!!.decorView, home.getString(R.string.auth_action_login_or_create_account))
        waitFor(home) { textsOf(home.window.decorView).contains("Create Account") }
        return home
    }

    private fun login(home: Activity, email: String, password: String) {
        val screen = home.window.decorView
        typeInto(screen, "Email", email)
        typeInto(screen, "Password", password)
        clickOn(screen, "Login")
    }

    @Test
    fun anAccountOfTheServerSignsInAndComesBackToTheHomeScreen() {
        // The account holds a pass, so no pass dialog follows the sign-in.
        backend.setSubscribed(true)
        val home = openLogin()
        login(home, "asha@example.com", "neet-2027")
        // Both the stored user and the home screen's content, with the login screen gone, are
        // needed before the sign-in counts as done.
        waitFor(home) {
            EGAuth.getStoredUser()?.email == "asha@example.com" &&
                textsOf(home.window.decorView).let { !it.contains("Create Account") && it.contains(home.getString(R.string.past_years_questions)) }
        }
        assertEquals("Asha", EGAuth.getStoredUser()!!.firstName)
        // With the pass set above, no dialog stays open after the sign-in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aWrongPasswordShowsTheServersMessage() {
        val home = openLogin()
        login(home, "asha@example.com", "wrong")
        // The toast shows the server's refusal text as it is.
        waitFor(home) { ShadowToast.getTextOfLatestToast() == "The password is incorrect." }
        assertFalse(EGAuth.hasStoredUser())
    }

    @Test
    fun anUnverifiedEmailShowsItsBanner() {
        val home = openLogin()
        login(home, "rohan@example.com", "biology-first")
        // Any text containing "verif", in any case, counts as the banner, so its exact wording may
        // change.
        waitFor(home) { textsOf(home.window.decorView).any { it.contains("verif", ignoreCase = true) } }
        assertFalse(EGAuth.hasStoredUser())
    }

    @Test
    fun theFormRefusesAnEmptyPassword() {
        val home = openLogin()
        login(home, "asha@example.com", "")
        // Any toast will do; the checks below show nothing was stored and the login screen stayed.
        waitFor(home) { ShadowToast.getTextOfLatestToast() != null }
        assertFalse(EGAuth.hasStoredUser())
        assertTrue(textsOf(home.window.decorView).contains("Create Account"))
    }
}
