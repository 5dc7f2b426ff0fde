/*
 * Wraps configureAnimations as a function value, for callers that take a NavOptionsBuilder lambda.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

class NavOptionsSetup : (NavOptionsBuilder) -> Unit {

    override fun invoke(builder: NavOptionsBuilder) {
        builder.configureAnimations()
    }
}
