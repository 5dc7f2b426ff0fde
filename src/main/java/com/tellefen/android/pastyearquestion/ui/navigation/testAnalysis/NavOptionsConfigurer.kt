/*
 * Lambda that applies the shared navigation animations to a NavOptionsBuilder.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

internal val NavOptionsConfigurer = { options: NavOptionsBuilder ->
    options.configureAnimations()
}
