/*
 * Applies configureAnimations to any NavOptionsBuilder it is invoked on, as a reusable nav-options
 * block.
 */
package com.tellefen.android.practice.ui.navigation

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

object NavOptionsConfigurator : (NavOptionsBuilder) -> Unit {
    override operator fun invoke(it: NavOptionsBuilder) {
        it.configureAnimations()
    }
}
