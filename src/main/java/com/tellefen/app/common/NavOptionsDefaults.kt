/*
 * Applies the app.ui animation configuration to a navigation options builder, for use as a
 * navOptions block.
 */
package com.tellefen.app.common

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

/**
 * Navigation options lambda.
 */
internal object NavOptionsDefaults : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.configureAnimations()
    }
}
