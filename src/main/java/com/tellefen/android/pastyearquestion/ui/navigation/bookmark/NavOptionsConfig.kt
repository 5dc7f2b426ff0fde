/*
 * Navigation options block that applies configureAnimations to the builder and nothing else;
 * question navigation uses it.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.bookmark

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

object NavOptionsConfig : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.configureAnimations()
    }
}
