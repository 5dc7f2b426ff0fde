package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.navigation.NavOptionsBuilder
import navoptions.configureAnimations

/**
 * Alias for configureAnimations, for use inside navOptions blocks.
 */
internal fun NavOptionsBuilder.application() = configureAnimations()
