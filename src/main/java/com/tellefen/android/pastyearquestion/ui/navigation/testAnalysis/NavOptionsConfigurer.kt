package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import androidx.navigation.NavOptionsBuilder

/**
 * A lambda value, so it can be passed straight as NavOptionsBuilder configuration.
 */
internal val NavOptionsConfigurer = { options: NavOptionsBuilder ->
    m6.a_2.a(options)
}
