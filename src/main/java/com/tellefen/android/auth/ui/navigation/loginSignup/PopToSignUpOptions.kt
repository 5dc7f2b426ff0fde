/*
 * Navigation options block that only applies the shared animation configuration to the given
 * builder.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

object PopToSignUpOptions : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.configureAnimations()
    }
}
