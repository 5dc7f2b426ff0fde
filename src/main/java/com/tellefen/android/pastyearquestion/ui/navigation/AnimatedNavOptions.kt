/*
 * Adds the shared animation settings to a navigation options builder by passing it to
 * configureAnimations.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

object AnimatedNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        configureAnimations(builder)
    }
}
