/*
 * Sets the shared showSupports state to true; PhoneVerificationContent reads it to enable back
 * handling.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.compose.runtime.MutableState

class ShowSupportsSetter constructor(private val showSupports: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showSupports.value = true
    }
}
