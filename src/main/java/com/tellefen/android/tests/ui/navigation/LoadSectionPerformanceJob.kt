/*
 * Loads one section's performance and its preview groups into two Compose states. The performance
 * is computed on Dispatchers.Default. The groups are then computed on the caller's dispatcher.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.runtime.MutableState
import com.tellefen.android.tests.models.TestAnalysisPerformance
import com.tellefen.android.tests.models.TestAttempt
import com.tellefen.android.tests.models.TestQuestion
import com.tellefen.android.tests.models.getPreviewGroups
import com.tellefen.android.tests.models.getPerformance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LoadSectionPerformanceJob(
    testAttempt: TestAttempt,
    index: Int,
    performance: MutableState<TestAnalysisPerformance?>,
    previewGroup: MutableState<Map<String, List<TestQuestion>>>,
) {
    val state = testAttempt.state
    // index must be a valid position in sections, or this throws before either state is touched.
    val section = testAttempt.test.sections[index]
    // The performance state is assigned before preview grouping starts, so it can update first.
    performance.value = withContext(Dispatchers.Default) {
        section.getPerformance(state)
    }
    previewGroup.value = testAttempt.test.sections[index].questions.getPreviewGroups(testAttempt.state)
}
