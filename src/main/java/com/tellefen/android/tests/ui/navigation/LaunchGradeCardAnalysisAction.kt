/*
 * Groups every question of a test attempt into preview groups on a background dispatcher, hands
 * the result to the analysis view model, then navigates to the analysis preview route with the
 * shared animations.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.navOptions
import com.tellefen.android.tests.models.TestAttempt
import com.tellefen.android.tests.models.TestWithSections.TestSection as TestSectionWithQuestions
import com.tellefen.android.tests.models.getPreviewGroups
import com.tellefen.android.tests.ui.viewmodels.TestAnalysisViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.configureAnimations

class LaunchGradeCardAnalysisAction(
    private val scope: CoroutineScope,
    private val analysisViewModel: TestAnalysisViewModel,
    private val navController: NavController,
    private val test: TestAttempt,
) : () -> Unit {
    override fun invoke(): Unit = with(test) {
        scope.launch {
            val analysis = withContext(Dispatchers.Default) {
                // Questions from all sections are flattened in section order before grouping, so
                // the groups follow the attempt's question order.
                test.sections.map(TestSectionWithQuestions::questions).flatten().getPreviewGroups(state)
            }
            // If the scope was cancelled while grouping ran, the update and navigation are both
            // skipped so a closed screen does not navigate.
            if (isActive) {
                analysisViewModel.updateAnalysis(analysis)
                navController.navigate("test-analysis/preview", navOptions { configureAnimations() })
            }
        }
    }
}
