package com.tellefen.android.auth.ui.navigation.profile

import androidx.navigation.NavOptionsBuilder

/**
 * Shared builder: single-top reuses the destination already on top instead of pushing a duplicate.
 */
private val DefaultNavOptions: NavOptionsBuilder.() -> Unit = {
    launchSingleTop = true
}
