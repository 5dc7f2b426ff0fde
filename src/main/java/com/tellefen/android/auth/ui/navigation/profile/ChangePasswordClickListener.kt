/*
 * Handles one button that does two jobs, chosen by `mode`. With mode 0 it passes a reCAPTCHA check
 * and then asks the fragment for a reset token. With any other mode it checks the OTP and password
 * inputs and sends them with that token to the view model. So the mode-0 step must have set
 * `resetToken` before the second one runs.
 */
package com.tellefen.android.auth.ui.navigation.profile

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ChangePasswordClickListener(
    val fragment: UserProfileChangePasswordFragment,
    val email: String,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // When the check completes, a coroutine on the view's lifecycle scope hands the
                // task to the fragment's `requestResetToken`. That coroutine is cancelled if the
                // view is destroyed.
                fragment.apiClient.verifyWithRecaptcha(RECAPTCHA_SITE_KEY)
                    .addOnCompleteListener { task ->
                        fragment.viewLifecycleOwner.lifecycleScope.launch { with(fragment) { requestResetToken(email, task) } }
                    }
            }
            else -> {
                // Only the OTP is trimmed. In the passwords spaces count, so "abc " as the
                // confirmation does not match "abc".
                val otp = fragment.binding?.otpInput?.editText?.text?.toString().orEmpty().trim()
                val password = fragment.binding?.passwordField?.editText?.text?.toString().orEmpty()
                val confirmPassword = fragment.binding?.confirmPasswordField?.editText?.text?.toString().orEmpty()

                // Checks run in order and only the first failure is shown.
                when {
                    otp.isEmpty() -> Toast.makeText(
                        fragment.requireContext(),
                        "OTP Required",
                        Toast.LENGTH_LONG
                    ).show()
                    password.isEmpty() -> Toast.makeText(
                        fragment.requireContext(),
                        "Password Required",
                        Toast.LENGTH_LONG
                    ).show()
                    confirmPassword != password -> Toast.makeText(
                        fragment.requireContext(),
                        "Confirm password don't match",
                        Toast.LENGTH_LONG
                    ).show()
                    else -> {
                        val viewModel = fragment.viewModel
                        viewModel.submitOtp(
                            email,
                            otp,
                            fragment.resetToken!!,
                            password,
                        )
                    }
                }
            }
        }
    }
}
