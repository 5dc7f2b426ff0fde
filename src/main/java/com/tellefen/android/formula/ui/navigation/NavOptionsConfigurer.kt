/*
 * Shared NavOptionsBuilder configurer that applies configureAnimations to every navigation it is
 * passed to.
 */
package com.tellefen.android.formula.ui.navigation

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

object NavOptionsConfigurer : (NavOptionsBuilder) -> Unit {
    override fun invoke(p1: NavOptionsBuilder) {
        p1.configureAnimations()
    }
}
