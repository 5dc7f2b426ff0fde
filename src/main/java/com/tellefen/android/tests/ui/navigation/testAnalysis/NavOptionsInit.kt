/*
 * Turns any NavOptionsBuilder into one with the app's animations, for use as a navOptions block.
 */
package com.tellefen.android.tests.ui.navigation.testAnalysis

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

internal object NavOptionsInit : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.configureAnimations()
    }
}
