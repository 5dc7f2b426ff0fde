/*
 * Navigation options block that applies the app's configureAnimations to any navigate call that
 * uses it.
 */
package com.tellefen.android.theory.ui

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

object NavOptionsConfigurer2 : (NavOptionsBuilder) -> Unit {
    override fun invoke(p1: NavOptionsBuilder) {
        p1.configureAnimations()
    }
}
