/*
 * Replaces the view model's question groups with groups built from the given marked questions,
 * then opens the same analysis preview route as the full-test flow.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import androidx.compose.runtime.State
import androidx.navigation.NavController
import androidx.navigation.navOptions
import app.ui.configureAnimations
import com.tellefen.android.pastyearquestion.models.PastYearQuestion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

internal suspend fun NavigateToMarkedPreview(
    navController: NavController,
    viewModel: TestAnalysisFragment.ViewModel,
    markedQuestions: State<List<PastYearQuestion>>
) {
    withContext(Dispatchers.IO) {
        // SubmitMarkedQuestions does not suspend, so grouping and the updateGroups call run
        // entirely on an IO thread, blocking it until done.
        SubmitMarkedQuestions(viewModel, markedQuestions)
    }
    // Only navigate if the caller's scope was not cancelled while grouping
    if (coroutineContext.isActive) {
        navController.navigate("past-question-test-analysis-preview/{questionId}", navOptions { configureAnimations() })
    }
}
