package com.tellefen.android.auth.ui.navigation.loginSignup

import com.tellefen.android.core.ui.UiState

/**
 * postValue can be called from any thread and applies idle later on the main thread. Several posts
 * before then keep only the last one.
 */
class ResendOtpAction
/**
 * @brief ResendOtpAction Class
 * Intercept on resend otp button click
 * @param pvFragment Provide the PhoneVerificationFragment
 */
    (
    /**
     * Receive the PhoneVerificationFragment
     */
    private val pvFragment: PhoneVerificationFragment
) : () -> Unit {
    /**
     * Override the invoke method
     */
    override fun invoke() {
        // Get the view model
        pvFragment.phoneVerificationViewModel.sendOtpState.postValue(UiState.idle())
    }
}
