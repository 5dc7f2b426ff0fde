/*
 * Applies the shared configureAnimations settings to a NavOptionsBuilder, for use with navOptions
 * when the login screen is opened.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

object LoginNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder): Unit {
        options.configureAnimations()
    }
}
