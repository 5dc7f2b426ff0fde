/*
 * Navigation options that apply the shared animations and pop back to auth-signup-email
 * inclusively, so that screen leaves the back stack.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

object SignupEmailNavOptions : (NavOptionsBuilder) -> Unit {
    /**
     * Override the invoke method
     */
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.configureAnimations()
        navOptionsBuilder.popUpTo("auth-signup-email", PopUpToInclusive2)
    }
}
