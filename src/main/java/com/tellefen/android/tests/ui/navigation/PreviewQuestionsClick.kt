/*
 * Callable click handler. It runs the given callback, then publishes the questions to the analysis
 * view model under one titled key. It then selects an index and opens the preview route.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.navOptions
import com.tellefen.android.tests.models.TestQuestion
import com.tellefen.android.tests.ui.viewmodels.TestAnalysisViewModel

class PreviewQuestionsClick(
    private val onClick: () -> Unit,
    private val analysisViewModel: TestAnalysisViewModel,
    private val title: String,
    private val questions: List<Pair<Int, TestQuestion>>,
    private val index: Int,
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        onClick()
        analysisViewModel.updateAnalysis(
            mapOf(
                "$title (${questions.size})" to questions.map {
                    it.second
                }
            )
        )
        analysisViewModel.selectedIndex.value = index
        // launchSingleTop stops a second preview entry being pushed when preview is already on
        // top.
        navController.navigate("test-analysis/preview", navOptions { launchSingleTop = true })
    }
}
