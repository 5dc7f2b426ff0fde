/*
 * Applies the shared navigation animation settings to every navigation options builder it is
 * given.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

object NavOptionsInitializer : (NavOptionsBuilder) -> Unit {

    override fun invoke(
        navOptions: NavOptionsBuilder
    ) {
        navOptions.configureAnimations()
    }
}
