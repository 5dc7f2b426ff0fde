package com.tellefen.app.common

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

/**
 * Navigation options that only apply configureAnimations; SyllabusDeepLinkNavigator uses them for
 * the syllabus deep link.
 */
object NoRouteNavOptions : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.configureAnimations()
    }
}
