package com.tellefen.android.subscription.ui.navigation

import config.FlowStateCollector

object SubsBadgeEnabledProvider: () -> Boolean? {
    override fun invoke(): Boolean? {
        // Gives the "subs_badge_enabled" flag as Boolean?, so callers must choose what null means.
        return FlowStateCollector.getInstance().getBoolean("subs_badge_enabled")
    }
}
