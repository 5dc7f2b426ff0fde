/*
 * Navigation options that apply configureAnimations and nothing else to the builder.
 */
package com.tellefen.app.common

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

object BaseNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(p: NavOptionsBuilder) {
        p.configureAnimations()
    }
}
