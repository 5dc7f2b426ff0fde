/*
 * Fills the view model's question groups from its tests, then opens the analysis preview route
 * with configured animations.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import androidx.navigation.NavController
import androidx.navigation.navOptions
import app.ui.configureAnimations
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

internal suspend fun NavigateToAnalysisPreview(
    navController: NavController,
    viewModel: TestAnalysisFragment.ViewModel
) {
    // The load completes before navigate is called, so the groups are already updated when the
    // route opens.
    withContext(Dispatchers.IO) {
        LoadAnswerSummary(viewModel)
    }
    // Only navigate if the caller's scope was not cancelled while loading
    if (coroutineContext.isActive) {
        navController.navigate("past-question-test-analysis-preview/{questionId}", navOptions { configureAnimations() })
    }
}
