/*
 * Applies configureAnimations, then sets launchSingleTop so repeated taps don't push a second copy
 * of a destination already on top.
 */
package com.tellefen.app.common

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

object LocalStorageNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(p: NavOptionsBuilder) {
        p.configureAnimations()
        p.launchSingleTop = true
    }
}
