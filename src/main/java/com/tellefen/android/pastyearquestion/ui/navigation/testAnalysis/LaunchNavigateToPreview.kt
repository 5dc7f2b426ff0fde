/*
 * Turns the analysis-preview navigation into a no-argument callback that starts its suspending
 * work in the supplied scope.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchNavigateToPreview(
    private val scope: CoroutineScope,
    private val navController: NavController,
    private val viewModel: TestAnalysisFragment.ViewModel
) :
    () -> Unit {
    override fun invoke() {
        // Every call launches a new coroutine without cancelling earlier ones.
        scope.launch { NavigateToAnalysisPreview(navController, viewModel) }
    }
}
