/*
 * Forwards each entered OTP string to the verification view model's updateOtp.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

class PhoneChangeHandler constructor(private val fragment: PhoneVerificationFragment) : (String) -> Unit {
    override fun invoke(otp: String) {
        fragment.phoneVerificationViewModel.updateOtp(otp)
    }
}
