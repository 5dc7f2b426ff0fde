package com.tellefen.app.common

import androidx.navigation.NavOptionsBuilder
import navigation.configureAnimations

/**
 * A lambda class for configuring navigation animations.
 */
internal object NavOptionsConfigurer : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        // Applies the shared navigation animations, the same body as NavOptionsDefaults.
        builder.configureAnimations()
    }
}
