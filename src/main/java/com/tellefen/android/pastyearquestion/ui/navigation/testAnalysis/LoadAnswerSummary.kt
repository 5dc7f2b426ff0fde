/*
 * Rebuilds the view model's question groups from its tests, doing the conversion and grouping off
 * the caller's dispatcher.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import com.tellefen.android.pastyearquestion.models.groupQuestions
import com.tellefen.android.pastyearquestion.models.toQuestions
import com.tellefen.android.pastyearquestion.models.toGroupMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LoadAnswerSummary(viewModel: TestAnalysisFragment.ViewModel) {
    // Only the grouping runs on Dispatchers.Default; updateGroups then runs on the caller's
    // context.
    viewModel.tests.let { tests ->
        withContext(Dispatchers.Default) {
            tests.toQuestions().groupQuestions()
        }
    }.also { groups -> viewModel.updateGroups(groups.toGroupMap()) }
}
