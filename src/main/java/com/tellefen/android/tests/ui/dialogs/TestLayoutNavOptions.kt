/*
 * Applies shared animations, launches the destination single-top, and pops up to and including
 * "test-layout", so Back skips the finished test.
 */
package com.tellefen.android.tests.ui.dialogs

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

internal object TestLayoutNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(p1: NavOptionsBuilder) {
        p1.configureAnimations()
        p1.launchSingleTop = true
        p1.popUpTo("test-layout", PopUpToInclusive)
    }
}
