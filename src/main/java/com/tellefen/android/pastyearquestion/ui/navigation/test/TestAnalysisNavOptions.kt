/*
 * Navigation options for opening a test analysis, which only apply the app's configured transition
 * animations.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

object TestAnalysisNavOptions: kotlin.Function1<NavOptionsBuilder, kotlin.Unit>{
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.configureAnimations()
    }
}
