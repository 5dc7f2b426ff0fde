/*
 * Navigation options that pop the back stack up to and including the auth-email-verification
 * route, then apply the shared transition animations.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

object EmailVerificationNavOptions : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo("auth-email-verification", PopUpToInclusive)
        builder.configureAnimations()
    }
}
