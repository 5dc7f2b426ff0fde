/*
 * Stores typed phone input in the view model with whitespace and dots removed, so "98 765.43210"
 * becomes "9876543210".
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

class PhoneInputFilter constructor(
    private val fragment: PhoneVerificationFragment
) : (String) -> Unit {
    override fun invoke(input: String) {
        fragment.phoneVerificationViewModel.phoneNumber.value = input.filterNot { it.isWhitespace() || it == '.' }
    }
}
