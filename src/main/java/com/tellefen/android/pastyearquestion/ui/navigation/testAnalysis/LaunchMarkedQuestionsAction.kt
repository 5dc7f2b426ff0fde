/*
 * Turns navigation to the marked-questions preview into a plain no-argument callback that UI code
 * can pass wherever a () -> Unit is expected. Each invoke launches a fresh coroutine in the
 * supplied scope that runs NavigateToMarkedPreview with the stored view model and marked-questions
 * state.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.tellefen.android.pastyearquestion.models.PastYearQuestion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchMarkedQuestionsAction(
    private val scope: CoroutineScope,
    private val navController: NavController,
    private val viewModel: TestAnalysisFragment.ViewModel,
    private val markedQuestions: MutableState<List<PastYearQuestion>>,
) : () -> Unit {
    override fun invoke() {
        // Every call starts its own coroutine, so two quick invocations start two navigations.
        scope.launch {
            NavigateToMarkedPreview(
                navController,
                viewModel = viewModel,
                markedQuestions = markedQuestions
            )
        }
    }
}
