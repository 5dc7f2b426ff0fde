/*
 * Drives the app under Robolectric through the login dialog's other ways in: the Google account
 * picker, the Truecaller profile and the forgotten-password reset. Each test starts from the
 * launcher through openLogin, then answers the activity the app started for a result by passing
 * its intent to receiveResult with a made-up picker or Truecaller reply. Truecaller counts as
 * installed only in tests that call installTruecaller first. Outcomes are checked through the
 * stored user, the screen's texts, toasts and the codes the backend recorded.
 */
package com.tellefen.android.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import androidx.test.core.app.ApplicationProvider
import com.truecaller.android.sdk.TruecallerSDK
import com.neetcare.neetquestion.R
import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import host.HostBase
import host.clickOn
import host.clickView
import host.typeIntoField
import host.googleAccountPicked
import host.runFrom
import host.textsOf
import host.typeInto
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Google and Truecaller sign-in, and the forgotten password, from the home screen's login dialog. */
class OtherSignInTest : HostBase() {

    /**
     * Runs the launcher until the home screen is on top, taps the login entry of the dialog it
     * shows, and waits until the login screen's "Create Account" text appears.
     */
    private fun openLogin(): HomeActivity {
        val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
        clickOn(ShadowDialog.getLatestDialog().window!!.decorView, home.getString(R.string.auth_action_login_or_create_account))
        waitFor(home) { textsOf(home.window.decorView).contains("Create Account") }
        return home
    }

    /** Taps [text] and gives the intent that the app then starts for a result (the account picker, Truecaller). */
    private fun tapForResult(home: Activity, text: String): Intent {
        // Drains any intents already started for a result, so the peek and the take below can only
        // see the one started by this tap.
        while (shadowOf(home).nextStartedActivityForResult != null) Unit
        clickOn(home.window.decorView, text)
        // Peeking leaves the intent in the queue, so the next line can still take it.
        waitFor(home) { shadowOf(home).peekNextStartedActivityForResult() != null }
        return shadowOf(home).nextStartedActivityForResult.intent
    }

    /** The answer of the Truecaller app when the user shares the profile with [phone]. */
    private fun truecallerShares(phone: String) = Intent().putExtra("profile",
        """{"firstName":"Asha","lastName":"Verma","phoneNumber":"$phone","countryCode":"IN"}""")

    /**
     * Registers a package under the Truecaller SDK's package name with the shadow package manager,
     * so the app sees the Truecaller app as present; without this call the Truecaller paths are
     * not expected.
     */
    private fun installTruecaller() = shadowOf(ApplicationProvider.getApplicationContext<Context>().packageManager)
        .installPackage(PackageInfo().apply { packageName = TruecallerSDK.PACKAGE })

    /** Signed in as [email] and back on the home screen (its title; its grid may be scrolled). */
    private fun signedInAs(home: Activity, email: String) =
        EGAuth.getStoredUser()?.email == email && textsOf(home.window.decorView).let { home.getString(R.string.design_home) in it && "Create Account" !in it }

    @Test
    fun aGoogleAccountOfTheServerSignsIn() {
        val home = openLogin()
        // This account is already known to the server, so no phone screen follows, and the phone
        // checked below comes from the server and was never typed.
        shadowOf(home).receiveResult(tapForResult(home, "Continue with Google"), Activity.RESULT_OK, googleAccountPicked("asha@example.com", "Asha", "Verma"))
        waitFor(home) { signedInAs(home, "asha@example.com") }
        assertEquals("+919812345670", EGAuth.getStoredUser()!!.phone)
    }

    @Test
    fun aNewGoogleAccountVerifiesItsPhoneAndSignsIn() {
        val home = openLogin()
        val screen = home.window.decorView
        shadowOf(home).receiveResult(tapForResult(home, "Continue with Google"), Activity.RESULT_OK, googleAccountPicked("kavya@example.com", "Kavya", "Nair"))
        // The account is new to the server, so the app asks for a phone number before signing in.
        waitFor(home) { textsOf(screen).contains(home.getString(R.string.auth_phone_number)) }
        typeInto(screen, home.getString(R.string.auth_phone_number), "9876543210")
        clickOn(screen, home.getString(R.string.action_submit))
        // The ten digits typed are looked up with the country prefix added: "9876543210" becomes
        // "+919876543210". Both the recorded code and the code field must be there before the code
        // is typed.
        waitFor(home) { backend.lastCode("+919876543210") != null && textsOf(screen).contains(home.getString(R.string.auth_enter_otp)) }
        typeInto(screen, home.getString(R.string.auth_enter_otp), backend.lastCode("+919876543210"))
        clickOn(screen, home.getString(R.string.action_submit))
        waitFor(home) { signedInAs(home, "kavya@example.com") }
        assertEquals("Kavya", EGAuth.getStoredUser()!!.firstName)
        assertEquals("+919876543210", EGAuth.getStoredUser()!!.phone)
    }

    @Test
    fun aNewGoogleAccountTakesItsPhoneFromTruecaller() {
        installTruecaller()
        val home = openLogin()
        // With Truecaller installed, this new account's phone screen goes to Truecaller rather
        // than showing the number field.
        shadowOf(home).receiveResult(tapForResult(home, "Continue with Google"), Activity.RESULT_OK, googleAccountPicked("kavya@example.com", "Kavya", "Nair"))
        // The phone screen asks Truecaller for the profile, and the user shares it.
        waitFor(home) { shadowOf(home).peekNextStartedActivityForResult() != null }
        // Takes the intent the phone screen started for Truecaller and answers it with a shared
        // profile; the shared number becomes the account's phone.
        shadowOf(home).receiveResult(shadowOf(home).nextStartedActivityForResult.intent, Activity.RESULT_OK, truecallerShares("+919800000002"))
        waitFor(home) { signedInAs(home, "kavya@example.com") }
        assertEquals("+919800000002", EGAuth.getStoredUser()!!.phone)
    }

    @Test
    fun aTruecallerPhoneOfTheServerSignsIn() {
        installTruecaller()
        val home = openLogin()
        // The shared number is the same one the server-known account carries in the first test, so
        // the server matches it to that account.
        shadowOf(home).receiveResult(tapForResult(home, "Continue with Truecaller"), Activity.RESULT_OK, truecallerShares("+919812345670"))
        waitFor(home) { signedInAs(home, "asha@example.com") }
    }

    @Test
    fun anUnknownTruecallerPhoneSignsUpWithAGoogleAccount() {
        installTruecaller()
        val home = openLogin()
        shadowOf(home).receiveResult(tapForResult(home, "Continue with Truecaller"), Activity.RESULT_OK, truecallerShares("+919800000001"))
        // An unknown number leads to a toast and a new account picker; both must appear before the
        // picker is answered.
        waitFor(home) { ShadowToast.getTextOfLatestToast() == "Choose a email to complete signup" && shadowOf(home).peekNextStartedActivityForResult() != null }
        shadowOf(home).receiveResult(shadowOf(home).nextStartedActivityForResult.intent, Activity.RESULT_OK, googleAccountPicked("kavya@example.com", "Kavya", "Nair"))
        waitFor(home) { signedInAs(home, "kavya@example.com") }
        // The Truecaller number, not a typed one, ends up on the new account.
        assertEquals("+919800000001", EGAuth.getStoredUser()!!.phone)
    }

    @Test
    fun aForgottenPasswordIsResetByTheMailedCode() {
        val home = openLogin()
        val screen = home.window.decorView
        clickOn(screen, "Forgot password?")
        waitFor(home) { textsOf(screen).contains(home.getString(R.string.action_submit)) }
        // The reset is asked for by email; the code is then read from what the backend recorded
        // for that address.
        typeIntoField(screen, home.getString(R.string.auth_email), "meera@example.com")
        clickView(screen, home.getString(R.string.action_submit))
        waitFor(home) { textsOf(screen).contains(home.getString(R.string.auth_login_forgot_password_message)) }
        typeIntoField(screen, home.getString(R.string.auth_login_otp), backend.lastCode("meera@example.com"))
        typeIntoField(screen, home.getString(R.string.auth_login_new_password), "new-secret")
        clickView(screen, home.getString(R.string.action_submit))
        // After the reset the app returns to the login screen with the email already filled in, so
        // only the new password is typed next.
        waitFor(home) { textsOf(screen).containsAll(listOf("Create Account", "meera@example.com")) }
        typeInto(screen, "Password", "new-secret")
        clickOn(screen, "Login")
        waitFor(home) { signedInAs(home, "meera@example.com") }
    }

    @Test
    fun theResetRefusesAMalformedEmail() {
        val home = openLogin()
        val screen = home.window.decorView
        clickOn(screen, "Forgot password?")
        waitFor(home) { textsOf(screen).contains(home.getString(R.string.action_submit)) }
        // An address with no dot after the @ must be refused before anything is sent.
        typeIntoField(screen, home.getString(R.string.auth_email), "meera@example")
        clickView(screen, home.getString(R.string.action_submit))
        waitFor(home) { textsOf(screen).contains(home.getString(R.string.auth_provide_valid_email_address)) }
        // No code recorded for the address shows the request never reached the backend.
        assertNull(backend.lastCode("meera@example"))
    }
}
