/*
 * Navigation options block that applies configureAnimations to the builder it receives.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

object DefaultNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(p1: NavOptionsBuilder) {
        p1.configureAnimations()
    }
}
