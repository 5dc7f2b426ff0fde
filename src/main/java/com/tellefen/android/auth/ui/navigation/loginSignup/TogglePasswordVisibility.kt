/*
 * Flips the shared password visibility flag each time it is invoked.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.compose.runtime.MutableState

class TogglePasswordVisibility(val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
    }
}
