/*
 * Options for going home: reuse a home entry already on top, apply the animations, and pop the
 * back stack down to home.
 */
package com.tellefen.app.common

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

object HomeNavOptions : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(
        builder: NavOptionsBuilder
    ) {
        builder.launchSingleTop = true
        builder.configureAnimations()
        builder.popUpTo("home")
    }
}
