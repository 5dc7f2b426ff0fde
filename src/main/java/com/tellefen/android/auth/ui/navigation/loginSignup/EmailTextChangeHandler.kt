/*
 * Stores each edited email text into the shared state with leading and trailing whitespace
 * trimmed.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.compose.runtime.MutableState

class EmailTextChangeHandler(val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        state.value = it.trim()
    }
}
