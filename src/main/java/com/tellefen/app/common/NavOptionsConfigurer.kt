package com.tellefen.app.common

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

/**
 * A lambda class for configuring navigation animations.
 */
object NavOptionsConfigurer : (NavOptionsBuilder) -> Unit {

    /**
     * Points at the object itself, so callers can pass it through a named field.
     */
    val NAV_OPTIONS_CONFIGURER: NavOptionsConfigurer = this

    /**
     * Applies the shared animation settings from configureAnimations to any NavOptions being
     * built.
     */
    override fun invoke(builder: NavOptionsBuilder) {
        builder.configureAnimations()
    }

}
