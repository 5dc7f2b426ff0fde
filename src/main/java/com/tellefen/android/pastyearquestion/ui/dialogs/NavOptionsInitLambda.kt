/*
 * Singleton navigation-options callback that applies configureAnimations to the given
 * NavOptionsBuilder, usable wherever a builder lambda is expected.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import androidx.navigation.NavOptionsBuilder
import ui.configureAnimations

object NavOptionsInitLambda: (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.configureAnimations()
    }
}
