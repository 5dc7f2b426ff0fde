/*
 * Validates the current email and password when clicked and shows a toast for the first check that
 * fails. Only when both checks pass does it request reCAPTCHA verification, handing the values to
 * LoginResultCallback on success.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import android.widget.Toast
import androidx.compose.runtime.State
import com.neetcare.neetquestion.R
import validation.isEmail

/** LoginFragment's submit click: validate email and password, then start the login. */
internal class LoginSubmitAction(
    private val fragment: LoginFragment,
    private val email: State<String>,
    private val password: State<String>,
) : Function0<Unit> {
    override fun invoke() {
        // Both values are read at click time, so edits made after this action was created are
        // still picked up.
        val emailValue = email.value
        val passwordValue = password.value

        if (!emailValue.isEmail()) {
            Toast.makeText(fragment.requireContext(), R.string.auth_provide_valid_email_address, Toast.LENGTH_SHORT).show()
        } else if (passwordValue.trim().isEmpty()) {
            Toast.makeText(fragment.requireContext(), R.string.auth_password_required, Toast.LENGTH_SHORT).show()
        } else {
            fragment.credentialClient.verifyWithRecaptcha(RECAPTCHA_SITE_KEY).addOnSuccessListener(
                LoginResultCallback(fragment, emailValue, passwordValue),
            )
        }
    }
}
