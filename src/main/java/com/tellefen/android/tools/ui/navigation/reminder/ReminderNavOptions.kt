package com.tellefen.android.tools.ui.navigation.reminder

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

/**
 * Navigation options that apply the screen animations.
 */
object ReminderNavOptions : (NavOptionsBuilder) -> Unit {
    /**
     * Used as the builder block of navOptions(...), as in NavigateToUpdateAction.
     */
    override operator fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.configureAnimations()
    }
}
