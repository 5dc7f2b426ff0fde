/*
 * Navigation options for the forgot-password route. It applies the shared animations and
 * single-top launch, then pops inclusively up to the route pattern, whose placeholders must match
 * the registered route.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

object ForgotPasswordNavOptions : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.configureAnimations()
        builder.launchSingleTop = true
        builder.popUpTo("auth-forgot-password?email={email}&token={token}", PopUpToClear)
    }
}
