/*
 * Computes performance over the view model's tests on Dispatchers.Default and stores the result in
 * a Compose state.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import androidx.compose.runtime.MutableState
import com.tellefen.android.pastyearquestion.database.entity.TestEntity
import com.tellefen.android.pastyearquestion.models.calculatePerformance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadPerformance(
    viewModel: TestAnalysisFragment.ViewModel,
    performance: MutableState<TestEntity.Duration?>
) {
    val tests = viewModel.tests
    // The state is assigned only after withContext returns, back in the caller's coroutine
    // context.
    performance.value = withContext(context = Dispatchers.Default) {
        calculatePerformance(tests)
    }
}
