/*
 * Applies the shared animation setup to a navigation options builder, so it can be passed to
 * navOptions.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

object NavOptionsConfigurer2: (NavOptionsBuilder) -> Unit {
    override fun invoke( builder: NavOptionsBuilder ) {
        builder.configureAnimations()
    }
}
