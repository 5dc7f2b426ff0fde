/*
 * Supplies a reusable navigation-options lambda that only applies the shared transition
 * animations, exposed through one companion instance.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

internal class PreviewNavOptionsBuilder : Function1<NavOptionsBuilder, Unit> {
	override fun invoke(navOptions: NavOptionsBuilder) {
		navOptions.configureAnimations()
	}

	companion object {
		val instance = PreviewNavOptionsBuilder()
	}
}
