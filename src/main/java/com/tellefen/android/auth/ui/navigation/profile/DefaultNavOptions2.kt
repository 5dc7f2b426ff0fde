/*
 * Navigation options that reuse the top destination instead of stacking a duplicate.
 */
package com.tellefen.android.auth.ui.navigation.profile

import androidx.navigation.NavOptionsBuilder

val DefaultNavOptions2: NavOptionsBuilder.() -> Unit = {
    launchSingleTop = true
}
