/*
 * Covers the signed-in profile screen: its display of the server's user, sign-out, and edits to
 * the name, date of birth, picture and password. Every test goes through openProfile, which signs
 * in, marks the account as subscribed, starts from the launcher, confirms the home screen's notice
 * if it is showing and taps the avatar. The profile is recognised by the user's email in the
 * screen's texts, which back also waits for after a sub-screen. Edits are checked both on screen
 * and in the stored user, and the password tests also sign in again against the backend.
 */
package com.tellefen.android.auth

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import com.canhub.cropper.CropImageView
import com.neetcare.neetquestion.R
import com.tellefen.android.auth.ui.navigation.profile.UserProfileFragment
import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import host.HostBase
import host.clickOn
import host.clickOnFirstClickable
import host.clickView
import host.runFrom
import host.scrollTo
import host.signIn
import host.textsOf
import host.typeInto
import host.typeIntoField
import host.waitFor
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The signed-in user's profile, reached from the avatar in the home screen's toolbar, and its edits. */
class ProfileTest : HostBase() {

    /** Signs in, starts the app, closes the home screen's notice and taps the avatar. */
    private fun openProfile(): HomeActivity {
        // Signs in before the app starts, so the home screen opens already signed in.
        signIn()
        // With a pass, the home's pass check lets the user through.
        backend.setSubscribed(true)
        val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
        // The notice shows until the user has once confirmed it.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { notice ->
            waitFor(home) { textsOf(notice.window!!.decorView).contains(home.getString(R.string.action_i_understand)) }
            // Without this confirmation the notice would stay over the home screen and the avatar
            // could not be reached.
            clickOn(notice.window!!.decorView, home.getString(R.string.action_i_understand))
        }
        home.findViewById<View>(R.id.userImageView).performClick()
        // The profile counts as open once the user's email is among the screen's texts.
        waitFor(home) { textsOf(screen(home)).contains("asha@example.com") }
        return home
    }

    /**
     * Reads the decor view on every call, so each check sees the current window content.
     */
    private fun screen(home: Activity): View = home.window.decorView

    private fun back(home: HomeActivity) {
        home.onBackPressedDispatcher.onBackPressed()
        // Returns from a sub-screen and waits for the profile's email again, so later checks read
        // the profile and not the sub-screen.
        waitFor(home) { textsOf(screen(home)).contains("asha@example.com") }
    }

    @Test
    fun theProfileShowsTheServersUserAndSignOutBringsBackTheLoginDialog() {
        val home = openProfile()
        val texts = textsOf(screen(home))
        // The date of birth is shown as day, full month name and year, for example "14 March
        // 2008"; the list of texts is the failure message, to show what was on screen.
        assertTrue(texts.toString(), texts.containsAll(listOf("Asha Verma", "+919812345670", "Female", "14 March 2008")))

        // Sign-out may be below the visible part of the profile, so it is scrolled into view
        // before the tap.
        scrollTo(screen(home), home.getString(R.string.action_sign_out))
        clickOn(screen(home), home.getString(R.string.action_sign_out))
        // Signed out, the app goes back to the home screen, which asks for a login again.
        waitFor(home) { !EGAuth.hasStoredUser() }
        // The login dialog must be showing again and offer the login entry, not just exist as the
        // latest dialog.
        waitFor(home) {
            ShadowDialog.getLatestDialog().let { it.isShowing && textsOf(it.window!!.decorView).contains(home.getString(R.string.auth_action_login_or_create_account)) }
        }
        // Once signed out, the avatar is hidden rather than only emptied.
        assertEquals(View.GONE, home.findViewById<View>(R.id.userImageView).visibility)
    }

    @Test
    fun aNewNameIsStoredAndShownOnTheProfile() {
        val home = openProfile()
        clickOn(screen(home), home.getString(R.string.auth_name))
        typeInto(screen(home), "First name", "Ashwini")
        typeInto(screen(home), "Last name", "Rao")
        clickOn(screen(home), home.getString(R.string.action_submit))
        // The profile shows first and last name joined by one space.
        waitFor(home) { textsOf(screen(home)).contains("Ashwini Rao") }
        assertEquals("Ashwini", EGAuth.getStoredUser()!!.firstName)
    }

    @Test
    fun theNameFormRefusesAFirstNameWithDigits() {
        val home = openProfile()
        clickOn(screen(home), home.getString(R.string.auth_name))
        typeInto(screen(home), "First name", "Asha2")
        // The error text shows right after typing, with no submit, so the form checks the name as
        // it is typed.
        assertTrue(textsOf(screen(home)).contains(home.getString(R.string.auth_first_name_requirements)))
    }

    @Test
    fun aDateOfBirthPickedOnTheCalendarIsStoredAndShown() {
        val home = openProfile()
        clickOn(screen(home), home.getString(R.string.auth_date_of_birth))
        // The date field's button is labelled "Choose " followed by the field's own label.
        clickOn(screen(home), "Choose " + home.getString(R.string.auth_date_of_birth))
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Months here are zero-based: 2001, 2, 5 is 5 March 2001, which is stored as "2001-03-05"
        // and shown as "5 March 2001".
        picker.updateDate(2001, 2, 5)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor(home) { textsOf(screen(home)).contains(home.getString(R.string.action_update)) }
        clickOn(screen(home), home.getString(R.string.action_update))
        // The stored date is formatted in the default time zone, so the check compares only year,
        // month and day.
        waitFor(home) { EGAuth.getStoredUser()!!.dateOfBirth?.let { SimpleDateFormat("yyyy-MM-dd", Locale.US).format(it) } == "2001-03-05" }
        back(home)
        assertTrue(textsOf(screen(home)).contains("5 March 2001"))
    }

    @Test
    fun aPickedPictureIsUploadedAndBecomesTheProfilePicture() {
        val home = openProfile()
        val before = EGAuth.getStoredUser()!!.picture
        // The profile fragment sits in a child fragment manager, so the search goes one level
        // below the activity's fragments; tapping its first clickable view opens the picture
        // options.
        clickOnFirstClickable(home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .first { it is UserProfileFragment }.requireView())
        waitFor(home) { textsOf(screen(home)).contains(home.getString(R.string.auth_profile_upload_picture)) }

        // The device's picker answers with the picture the user chose.
        clickView(screen(home), home.getString(R.string.auth_profile_upload_picture))
        // Taking the intent both checks the picker started and removes it from the queue.
        val picker = shadowOf(home).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        val png = File(home.cacheDir, "chosen.png")
        // Writes a real 64 by 64 red PNG, so the picker's reply points to a file the crop view can
        // load.
        png.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        // The crop view has an image only after the picked file has been read.
        waitFor(home) { home.findViewById<CropImageView>(R.id.cropImageView).imageUri != null }

        // The same label, tapped again from the crop screen, uploads the cropped picture and
        // returns to the profile.
        clickView(screen(home), home.getString(R.string.auth_profile_upload_picture))
        waitFor(home) { textsOf(screen(home)).contains("asha@example.com") }
        assertNotNull(backend.picture("asha@example.com"))
        val after = EGAuth.getStoredUser()!!.picture
        // The new picture URL must differ from the old one and point to this user's picture path;
        // the URL is the failure message.
        assertTrue(after, after != before && after.contains("/profile/picture/u1"))
    }

    @Test
    fun aPasswordChangedWithTheMailedCodeSignsIn() {
        val home = openProfile()
        clickOn(screen(home), home.getString(R.string.auth_action_change_password))
        // The code field shows once the change-password request has been made, so a code is
        // recorded by then.
        waitFor(home) { home.findViewById<View>(R.id.otpInput)?.isShown == true }
        typeIntoField(screen(home), home.getString(R.string.auth_profile_otp), backend.lastCode("asha@example.com"))
        typeIntoField(screen(home), home.getString(R.string.auth_profile_new_password), "neet-2028")
        typeIntoField(screen(home), home.getString(R.string.auth_profile_confirm_password), "neet-2028")
        clickView(screen(home), home.getString(R.string.action_submit))
        waitFor(home) { ShadowToast.getTextOfLatestToast() == "Successful" }

        // A refused sign-in throws here, so the test fails if the new password was not stored.
        signIn("asha@example.com", "neet-2028") // throws if the server refuses it
    }

    @Test
    fun theNewPasswordMustMatchItsConfirmation() {
        val home = openProfile()
        clickOn(screen(home), home.getString(R.string.auth_action_change_password))
        waitFor(home) { home.findViewById<View>(R.id.otpInput)?.isShown == true }
        typeIntoField(screen(home), home.getString(R.string.auth_profile_otp), backend.lastCode("asha@example.com"))
        typeIntoField(screen(home), home.getString(R.string.auth_profile_new_password), "neet-2028")
        typeIntoField(screen(home), home.getString(R.string.auth_profile_confirm_password), "neet-2029")
        clickView(screen(home), home.getString(R.string.action_submit))
        // The mismatch is caught with a toast before a change is made.
        waitFor(home) { ShadowToast.getTextOfLatestToast() == "Confirm password don't match" }
        // Signing in with the refused new password must fail, which shows the password stayed
        // unchanged.
        assertFalse(runCatching { signIn("asha@example.com", "neet-2028") }.isSuccess)
    }
}
