package com.tellefen.android.auth.ui.navigation.loginSignup

import com.tellefen.android.auth.EGAuth
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState

suspend fun PhoneVerificationFragment.ViewModel.submitOtp() {
    verifyOtpState.i(UiState.loading())
    val state = sendOtpState.d()
    try {
        val sessionId = state?.value ?: ""
        // Falls back to +91 when no country has been loaded.
        val dialCode = countryCodeState.d()?.value?.dialCode ?: "+91"
        // Removes a dial code the user typed, so "+9112345" becomes "+91" + "12345" and is not
        // doubled.
        val phoneNumberFull = dialCode + phoneNumber.value.trim()
            .replace(dialCode, "")
        EGAuth.verifyPhone(phoneNumberFull, otpInput.value, sessionId)
        verifyOtpState.i(UiState.success(sessionId))
    } catch (s: ServiceException) {
        verifyOtpState.i(UiState.error(s))
    }
}
