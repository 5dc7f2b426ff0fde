/*
 * Applies configureAnimations to each NavOptionsBuilder it receives, so every navigation built
 * with it gets the same animation setup.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import androidx.navigation.NavOptionsBuilder
import navigation.configureAnimations

internal object NavOptionsConfig: (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.configureAnimations()
    }
}
