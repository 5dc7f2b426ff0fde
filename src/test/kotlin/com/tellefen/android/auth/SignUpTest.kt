package com.tellefen.android.auth

import android.app.Activity
import android.view.View
import com.neetcare.neetquestion.R
import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import host.HostBase
import host.clickOn
import host.clickView
import host.runFrom
import host.signIn
import host.smsArrives
import host.textsOf
import host.typeInto
import host.typeIntoField
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/** Creating an account with email, and the email and phone verifications it passes through. */
class SignUpTest : HostBase() {

    /** From the launcher to the login screen, through the home screen's login dialog. */
    private fun openLogin(): HomeActivity {
        val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
        clickOn(ShadowDialog.getLatestDialog().window!!.decorView, home.getString(R.string.auth_action_login_or_create_account))
        waitFor(home) { textsOf(home.window.decorView).contains("Create Account") }
        return home
    }

    /** From the login screen's "Create Account" to the sign-up form, filled in. */
    private fun fillSignUpForm(home: Activity, email: String, password: String, confirmPassword: String) {
        val screen = home.window.decorView
        clickOn(screen, "Create Account")
        waitFor(home) { textsOf(screen).contains("Date of birth") }
        typeIntoField(screen, "First name", "Kavya")
        typeIntoField(screen, "Last name", "Nair")
        typeIntoField(screen, "Email", email)
        clickView(screen, "Female")
        typeIntoField(screen, "Day", "9")
        typeIntoField(screen, "Month", "4")
        typeIntoField(screen, "Year", "2008")
        typeIntoField(screen, "Password", password)
        typeIntoField(screen, "Confirm password", confirmPassword)
    }

    /** The email code screen: its resend button counts down. */
    private fun showsTheCodeScreen(screen: View) = textsOf(screen).any { it.startsWith("Resend OTP(") }

    /**
     * Rohan's email is not verified: his login shows the banner, whose button mails him a code and
     * opens the code screen.
     */
    private fun openEmailCodeFromTheLoginBanner(home: Activity) {
        val screen = home.window.decorView
        typeInto(screen, "Email", "rohan@example.com")
        typeInto(screen, "Password", "biology-first")
        clickOn(screen, "Login")
        waitFor(home) { textsOf(screen).contains("Resend verification email") }
        clickOn(screen, "Resend verification email")
        waitFor(home) { backend.lastCode("rohan@example.com") != null && showsTheCodeScreen(screen) }
    }

    @Test
    fun anEmailSignUpVerifiesTheEmailAndPhoneAndSignsTheNewUserIn() {
        val home = openLogin()
        val screen = home.window.decorView
        fillSignUpForm(home, "kavya@example.com", "cell-division", "cell-division")
        clickView(screen, "Create Account")
        // The verification screen asks the server to mail a code, then asks for it.
        waitFor(home) { backend.lastCode("kavya@example.com") != null && showsTheCodeScreen(screen) }
        typeIntoField(screen, "OTP", backend.lastCode("kavya@example.com"))
        clickView(screen, "Submit")
        // Then the phone: the country is the server's default (+91).
        waitFor(home) { textsOf(screen).contains("Change Country") }
        typeInto(screen, "Phone number", "9812345679")
        clickOn(screen, "Submit")
        waitFor(home) { backend.lastCode("+919812345679") != null && textsOf(screen).contains("Enter OTP") }
        typeInto(screen, "Enter OTP", backend.lastCode("+919812345679"))
        clickOn(screen, "Submit")
        waitFor(home) { EGAuth.getStoredUser()?.email == "kavya@example.com" && textsOf(screen).contains(home.getString(R.string.past_years_questions)) }
        val user = EGAuth.getStoredUser()!!
        assertEquals("Kavya", user.firstName)
        assertEquals("female", user.gender)
        assertEquals("+919812345679", user.phone)
        assertEquals("2008-04-09", SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(user.dateOfBirth!!))
    }

    @Test
    fun mismatchedPasswordsAreRefusedByTheForm() {
        val home = openLogin()
        val screen = home.window.decorView
        fillSignUpForm(home, "kavya@example.com", "cell-division", "cell-divison")
        clickView(screen, "Create Account")
        waitFor(home) { textsOf(screen).contains(home.getString(R.string.auth_confirm_password_requirements)) }
        // Nothing was sent: still the form, and no code mailed.
        assertTrue(textsOf(screen).contains("Date of birth"))
        assertNull(backend.lastCode("kavya@example.com"))
        assertFalse(EGAuth.hasStoredUser())
    }

    @Test
    fun theLoginBannerVerifiesTheEmailByCodeAndThenTheLoginSucceeds() {
        val home = openLogin()
        val screen = home.window.decorView
        openEmailCodeFromTheLoginBanner(home)
        typeIntoField(screen, "OTP", "000000")
        clickView(screen, "Submit")
        waitFor(home) { textsOf(screen).contains("The code is not correct.") }
        // The countdown ends and a new code is mailed: the new code is the one asked for.
        val first = backend.lastCode("rohan@example.com")
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        clickView(screen, "Resend OTP")
        waitFor(home) { backend.lastCode("rohan@example.com") != first && showsTheCodeScreen(screen) }
        typeIntoField(screen, "OTP", backend.lastCode("rohan@example.com"))
        clickView(screen, "Submit")
        // Verified: the app goes on to the phone, and the login is now accepted.
        waitFor(home) { textsOf(screen).contains("Change Country") }
        signIn("rohan@example.com", "biology-first")
        assertEquals("Rohan", EGAuth.getStoredUser()?.firstName)
    }

    @Test
    fun thePhoneIsVerifiedByCodeInACountryOfTheServersList() {
        val home = openLogin()
        val screen = home.window.decorView
        openEmailCodeFromTheLoginBanner(home)
        typeIntoField(screen, "OTP", backend.lastCode("rohan@example.com"))
        clickView(screen, "Submit")
        waitFor(home) { textsOf(screen).contains("Change Country") }
        clickOn(screen, "Change Country")
        waitFor(home) { textsOf(screen).containsAll(listOf("India", "+91", "Nepal", "+977", "Bangladesh", "+880")) }
        clickOn(screen, "Nepal")
        waitFor(home) { !textsOf(screen).contains("Bangladesh") }
        typeInto(screen, "Phone number", "9812345678")
        clickOn(screen, "Submit")
        // The code is texted to the number with Nepal's prefix.
        waitFor(home) { backend.lastCode("+9779812345678") != null && textsOf(screen).contains("Enter OTP") }
        typeInto(screen, "Enter OTP", "000000")
        clickOn(screen, "Submit")
        waitFor(home) { ShadowToast.getTextOfLatestToast() == "The code is not correct." }
        // The texted code arrives; the user lets the app read it, and the app sends it.
        smsArrives(home, "Your verification code is ${backend.lastCode("+9779812345678")}. Do not share it.")
        // Accepted: with no sign-up to finish, the app is back on the login screen.
        waitFor(home) { textsOf(screen).containsAll(listOf("Login", "Create Account")) && !textsOf(screen).contains("Enter OTP") }
    }
}
