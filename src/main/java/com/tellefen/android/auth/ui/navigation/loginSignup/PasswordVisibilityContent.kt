/*
 * Draws an icon button that flips a shared password-visibility flag; the icon and its
 * accessibility label follow the flag's current value.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun PasswordVisibilityContent(passwordVisible: MutableState<Boolean>) {
    val contentDescription = if (passwordVisible.value) "Hide password" else "Show password"
    // Keyed on the state object, so the click handler is rebuilt only when a different state
    // instance is passed.
    IconButton(onClick = remember(passwordVisible) { TogglePasswordVisibility(passwordVisible) }) {
        PasswordVisibilityIcon(passwordVisible, contentDescription)
    }
}
