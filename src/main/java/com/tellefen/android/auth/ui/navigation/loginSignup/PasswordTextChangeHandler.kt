/*
 * Copies each edited password into the shared state unchanged, with no trimming.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.compose.runtime.MutableState

class PasswordTextChangeHandler(val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        state.value = it
    }
}
