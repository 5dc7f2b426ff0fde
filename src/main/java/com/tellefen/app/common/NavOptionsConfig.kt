/*
 * Navigation options callback that applies configureAnimations to the builder it receives.
 */
package com.tellefen.app.common

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

object NavOptionsConfig : Function1<NavOptionsBuilder,Unit> {
    override fun invoke(options: NavOptionsBuilder) {
        options.configureAnimations()
    }
}
