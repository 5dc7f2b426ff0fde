package com.tellefen.app.common

import androidx.navigation.NavOptionsBuilder
import animations.configureAnimations

/**
 * Applies the shared configureAnimations setup to a navigation options builder.
 */
internal object DefaultNavOptions3 : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        configureAnimations(builder)
    }
}
