/*
 * Applies the shared navigation animations to a navigation options builder.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

internal fun NavOptionsBuilder.application() = configureAnimations()
