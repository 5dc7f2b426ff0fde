/*
 * Sets navigation options for leaving email verification: it applies the shared animations, then
 * pops "auth-verify-email" off the back stack inclusively.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

internal object NavOptionsInitializer : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.configureAnimations()
        builder.popUpTo("auth-verify-email") {
            inclusive = true
        }
    }
}
