/*
 * A reusable navigation options block that only applies the shared configureAnimations setup to
 * the NavOptionsBuilder it receives.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.navigation.NavOptionsBuilder
import navigation.configureAnimations

object NavOptionsBlock : Function1<NavOptionsBuilder, Unit> {
  override fun invoke(options: NavOptionsBuilder) {
    options.configureAnimations()
  }
}
