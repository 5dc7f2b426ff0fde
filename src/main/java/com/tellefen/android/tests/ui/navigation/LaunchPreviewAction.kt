/*
 * Builds a click handler that launches a coroutine in the given scope running previewNavigation on
 * each call, so repeated calls launch separate coroutines.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.navigation.NavController
import com.tellefen.android.tests.models.TestAttempt
import com.tellefen.android.tests.ui.viewmodels.TestAnalysisViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun launchPreviewAction(
    scope: CoroutineScope,
    analysisViewModel: TestAnalysisViewModel,
    navController: NavController,
    test: TestAttempt,
): () -> Unit = {
    scope.launch {
        previewNavigation(analysisViewModel, navController, test)
    }
}
