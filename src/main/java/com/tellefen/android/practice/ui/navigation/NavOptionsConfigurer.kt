/*
 * Reusable function object applying the app's standard navigation animations to a
 * NavOptionsBuilder.
 */
package com.tellefen.android.practice.ui.navigation

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

internal object NavOptionsConfigurer : Function1<NavOptionsBuilder, Unit> {
  override fun invoke(p1: NavOptionsBuilder) {
    p1.configureAnimations()
  }
}
