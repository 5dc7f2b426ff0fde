package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The resend-OTP button: clears the typed OTP and asks for a new one for the same phone number.
 */
internal class RequestNewOtpAction(
    private val fragment: PhoneVerificationFragment,
    private val keyboardController: SoftwareKeyboardController?
) : () -> Unit {
    override fun invoke() {
        keyboardController?.hide()
        fragment.phoneVerificationViewModel.apply {
            otpInput.value = ""
            viewModelScope.launch(Dispatchers.IO) { submitPhone() }
        }
    }
}
