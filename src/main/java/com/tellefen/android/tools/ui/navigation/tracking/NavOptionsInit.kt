/*
 * Supplies the navOptions builder block, applying configureAnimations to each NavOptionsBuilder it
 * receives.
 */
package com.tellefen.android.tools.ui.navigation.tracking

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

object NavOptionsInit : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.configureAnimations()
    }
}
