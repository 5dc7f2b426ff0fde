/*
 * Creates a MutableState seeded with the "email" string from the LoginFragment's arguments,
 * falling back to an empty string if the arguments or the key are absent.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class LoginEmailArgument(
    private val fragment: LoginFragment
) : Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf(fragment.arguments?.getString("email") ?: "")
    }
}
