/*
 * Navigation options callback for the bookmark-groups deep link; it only calls configureAnimations
 * on the builder.
 */
package com.tellefen.app.common

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

object BookmarkGroupsNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.configureAnimations()
    }
}
