/*
 * Retry action that reloads the test by passing the fragment's "testId" argument to the view
 * model, or null when there are no arguments or no such key.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

internal class RetryTestLoader(private val fragment: TestAnalysisFragment) : Function0<Unit> {
	override fun invoke() {
		fragment.viewModel.prepare(fragment.arguments?.getString("testId"))
	}
}
