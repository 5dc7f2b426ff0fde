/*
 * Fills the shared marked-questions state with the questions from the view model's loaded test
 * groups whose isMarked flag is set.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import androidx.compose.runtime.MutableState
import com.tellefen.android.pastyearquestion.models.PastYearQuestion
import com.tellefen.android.pastyearquestion.models.toQuestions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadMarkedQuestionsJob(
    viewModel: TestAnalysisFragment.ViewModel,
    markedQuestions: MutableState<List<PastYearQuestion>>
) {
    // Conversion and filtering run on Dispatchers.Default, and the state is written once, after
    // the list is complete.
    markedQuestions.value = withContext(Dispatchers.Default) {
        viewModel.tests.toQuestions().filter { it.isMarked }
    }
}
