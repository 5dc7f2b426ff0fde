/*
 * Configures navigation options by applying the shared animation setup, then popping the back
 * stack to the test-prepare route pattern, configured by PopUpToInclusive.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

object TestPrepareNavOptions : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.configureAnimations()
        navOptionsBuilder.popUpTo(
            "test-prepare/{id}/{title}?resume={resume}",
            PopUpToInclusive
        )
    }
}
