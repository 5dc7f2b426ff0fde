/*
 * Flattens the questions of every section and groups them with getPreviewGroups using the
 * attempt's state. It keeps only the questions isMarked accepts and drops empty groups, then
 * passes the map to the view model and navigates to the preview route.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.navOptions
import ui.configureAnimations
import com.tellefen.android.tests.models.TestAttempt
import com.tellefen.android.tests.models.TestQuestion
import com.tellefen.android.tests.models.getPreviewGroups
import com.tellefen.android.tests.ui.viewmodels.TestAnalysisViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.previewNavigation(
    analysisViewModel: TestAnalysisViewModel,
    navController: NavController,
    test: TestAttempt
) {
    // The grouping and filtering run on the Default dispatcher, off the caller's thread.
    val previewMap = withContext(Dispatchers.Default) {

        // A question with no entry in the state map is checked as State(null), so it is kept only
        // if isMarked accepts that default.
        test.test.sections
            .map { it.questions }
            .flatten()
            .getPreviewGroups(test.state)
            .mapValues { (_, questions) ->
                questions.filter {
                    (test.state[it.questionId] ?: TestQuestion.State(null)).let { state ->
                        TestQuestion.isMarked(state)
                    }
                }
            }

            .filterValues { it.isNotEmpty() }

    }

    // If the scope was cancelled during grouping, the view model update and the navigation are
    // both skipped.
    if (isActive) {
        analysisViewModel.updateAnalysis(previewMap)

        navController.navigate(
            "test-analysis/preview",
            navOptions = navOptions { configureAnimations() }
        )
    }
}
