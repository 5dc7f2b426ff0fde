package com.tellefen.app.common

import androidx.navigation.y_2
import ui.configureAnimations

object BookmarkGroupsNavOptions : (y_2) -> Unit {
    override fun invoke(builder: y_2) {
        // Same animation setup as the other nav option objects.
        builder.configureAnimations()
    }
}
