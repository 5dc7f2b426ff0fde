/*
 * Navigation options for the chapter and indexed group routes; they only apply the shared
 * configureAnimations setup to the builder.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

object PopUpNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.configureAnimations()
    }
}
