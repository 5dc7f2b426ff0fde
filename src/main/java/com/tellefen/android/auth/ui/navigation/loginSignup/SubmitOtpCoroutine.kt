/*
 * Verifies the entered OTP for the full phone number, using the session id held in the send-OTP
 * state. It posts loading, then success carrying that session id, or error, to verifyOtpState.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import com.tellefen.android.auth.EGAuth
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState

suspend fun PhoneVerificationFragment.PhoneVerificationViewModel.submitOtp() {
    verifyOtpState.postValue(UiState.loading())
    val state = sendOtpState.value
    try {
        val sessionId = state?.value ?: ""
        // Without a loaded default country, the prefix falls back to +91.
        val dialCode = countryCodeState.value?.value?.phonePrefix ?: "+91"
        // Any copy of the prefix typed by the user is removed before prefixing; for example, "+91"
        // with " +919876543210 " gives "+919876543210".
        val phoneNumberFull = dialCode + phoneNumber.value.trim()
            .replace(dialCode, "")
        EGAuth.verifyPhone(phoneNumberFull, otpInput.value, sessionId)
        verifyOtpState.postValue(UiState.success(sessionId))
    } catch (s: ServiceException) {
        verifyOtpState.postValue(UiState.error(s))
    }
}
