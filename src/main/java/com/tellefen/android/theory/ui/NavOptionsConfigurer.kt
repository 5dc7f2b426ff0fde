/*
 * Navigation options lambda that only applies configureAnimations to the builder.
 */
package com.tellefen.android.theory.ui

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

val NavOptionsConfigurer: NavOptionsBuilder.() -> Unit =
    {
        configureAnimations()
    }
