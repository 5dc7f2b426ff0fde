/*
 * Shared nav-options block for subscription-plans navigation: it applies configureAnimations, then
 * launchSingleTop, so that route is not stacked twice.
 */
package com.tellefen.app.common.dialogs

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

internal object SubscriptionNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.configureAnimations()
        navOptions.launchSingleTop = true
    }
}
