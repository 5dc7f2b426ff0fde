/*
 * Sends a phone verification request and reports loading, success or error through sendOtpState,
 * using postValue because it runs off the main thread.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import com.tellefen.android.auth.EGAuth
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState

suspend fun PhoneVerificationFragment.PhoneVerificationViewModel.submitPhone() {
    sendOtpState.postValue(UiState.loading())

    try {
        val countryCode = countryCodeState.value?.value?.phonePrefix ?: "+91"
        // Every copy of the prefix is removed and one is prepended. With "+91", which is also the
        // default when no country is set, "+919876543210" becomes "9876543210" and then
        // "+919876543210". Only ServiceException becomes an error state.
        val realNumber = phoneNumber.value.trim().replace(countryCode, "")
        val phoneNumber = countryCode + realNumber
        val result = EGAuth.requestPhoneVerification(phoneNumber, email, verificationToken, googleToken)
        sendOtpState.postValue(UiState.success(result))
    } catch (e: ServiceException) {
        sendOtpState.postValue(UiState.error(e))
    }
}
