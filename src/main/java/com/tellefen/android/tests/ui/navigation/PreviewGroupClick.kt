/*
 * Click handler that stores the current preview group in the analysis view model, then navigates
 * to the preview destination with PreviewNavOptions.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import androidx.navigation.navOptions
import com.tellefen.android.tests.models.TestQuestion
import com.tellefen.android.tests.ui.viewmodels.TestAnalysisViewModel

class PreviewGroupClick(
    private val analysisViewModel: TestAnalysisViewModel,
    private val navController: NavController,
    private val previewGroup: MutableState<Map<String, List<TestQuestion>>>
) : () -> Unit {
    override fun invoke() {
        // The group is handed over before navigating, so it is already set when the preview
        // destination is entered.
        analysisViewModel.updateAnalysis(previewGroup.value)
        navController.navigate("test-analysis/preview", navOptions(PreviewNavOptions))
    }
}
