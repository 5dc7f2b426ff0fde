/*
 * A reusable navigation options block whose only step is applying the shared animation
 * configuration.
 */
package com.tellefen.app.common

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

internal object DefaultNavOptions3 : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.configureAnimations()
    }
}
