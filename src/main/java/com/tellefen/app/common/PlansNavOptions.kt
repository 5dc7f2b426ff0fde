package com.tellefen.app.common

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

/**
 * Only applies configureAnimations; SubscriptionPlansNavigation passes these options for the plans
 * deep link.
 */
object PlansNavOptions : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.configureAnimations()
    }
}
