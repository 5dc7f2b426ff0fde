/*
 * Singleton options block that hands the NavOptionsBuilder to configureAnimations, sharing one
 * animation setup.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

object NavOptionsConfigurer : (NavOptionsBuilder) -> Unit {

    override fun invoke(clear: NavOptionsBuilder) {
        clear.configureAnimations()
    }
}
