package com.tellefen.app.common

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

/** navOptions block that applies configureAnimations to the builder. */
object PopBackStackOptions : (NavOptionsBuilder) -> Unit {
    /**
     * As a function object, it can be passed directly as a navOptions block.
     */
    override fun invoke(builder: NavOptionsBuilder) {
        builder.configureAnimations()
    }
}
