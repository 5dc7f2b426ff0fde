/*
 * Quiz navigation options that only apply configureAnimations; unlike LocalStorageNavOptions, they
 * leave launchSingleTop unset.
 */
package com.tellefen.app.common

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

object QuizNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(p: NavOptionsBuilder) {
        p.configureAnimations()
    }
}
