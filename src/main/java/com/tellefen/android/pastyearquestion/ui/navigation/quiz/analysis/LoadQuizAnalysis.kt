/*
 * Implements a no-argument function that asks the view model to load the result for the "id"
 * argument, throwing if it is missing.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz.analysis

internal class LoadQuizAnalysis(
    private val fragment: QuizAnalysisFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.loadResult(fragment.requireArguments().getString("id")!!)
    }
}
