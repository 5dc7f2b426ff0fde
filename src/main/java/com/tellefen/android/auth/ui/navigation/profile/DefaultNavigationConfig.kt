/*
 * Navigation options lambda that sets launchSingleTop. Navigating to the destination already on
 * top then reuses it instead of stacking a copy.
 */
package com.tellefen.android.auth.ui.navigation.profile

import androidx.navigation.NavOptionsBuilder

object DefaultNavigationConfig : (NavOptionsBuilder) -> Unit {

    override fun invoke(p1: NavOptionsBuilder) {
        val builder = p1
        builder.launchSingleTop = true
    }
}
