package com.tellefen.android.auth.ui.navigation.loginSignup

/**
 * Shown once a sign-up or Google login has been tried: runs the account step again.
 */
internal class PhoneVerificationRetryAction(private val fragment: PhoneVerificationFragment) : () -> Unit {
    override fun invoke() {
        fragment.continueSignup()
    }
}
