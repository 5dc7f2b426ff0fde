/*
 * Loads one test for the analysis screen and reports progress through viewModel.testState. The
 * state is set to loading first and becomes an error on failure; loading the questions is handed
 * to loadQuestionsJob on the IO dispatcher.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.pastyearquestion.database.entity.TestEntity
import com.tellefen.android.pastyearquestion.impl.TestsImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadTestCoroutine(
    private val viewModel: TestAnalysisFragment.ViewModel,
    private val test: TestEntity?
) {
    suspend operator fun invoke() {
        viewModel.testState.value = UiState.loading

        try {
            // A test passed to the constructor is used as is, and the test is fetched by
            // viewModel.testID only when that is null.
            val test = test ?: TestsImpl.getTestById(viewModel.testID, false)

            if (test != null) {
                val groups = test.groups

                withContext(Dispatchers.IO) {
                    loadQuestionsJob(groups, viewModel, test)
                }
            } else {
                viewModel.testState.value = UiState.error(ServiceException("not-found"))
            }
        } catch (error: ServiceException) {
            viewModel.testState.value = UiState.error(error)
        }
    }
}
