/*
 * Reads the subs_badge_enabled Remote Config flag at each call. A key with no fetched or default
 * value reads as false.
 */
package com.tellefen.android.subscription.ui.navigation

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object SubsBadgeEnabledProvider: () -> Boolean {
    override fun invoke(): Boolean {
        return FirebaseRemoteConfig.getInstance().getBoolean("subs_badge_enabled")
    }
}
