/*
 * Sets single-top launch and pops back to the "home" route, keeping it, before applying the shared
 * animations from configureAnimations.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.navigation.NavOptionsBuilder
import navigation.configureAnimations

object HomeNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = true
        builder.popUpTo("home")
        configureAnimations(builder)
    }
}
