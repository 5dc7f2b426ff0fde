/*
 * Supplies the test's analyses sorted with ReverseScoreComparator, reading the current UiState
 * value on each call so callers get the latest loaded list.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.runtime.State
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.tests.models.TestAnalysis
import com.tellefen.android.tests.models.TestInfo

class TestMarksProvider(private val testDelegate: State<UiState<Pair<TestInfo, List<TestAnalysis>?>, ServiceException?>>) :
    Function0<List<TestAnalysis>?> {
    override fun invoke(): List<TestAnalysis>? {
        val testInfo = testDelegate.value.value

        // Returns null when no value is loaded or the pair's list is null.
        return testInfo?.second?.sortedWith(ReverseScoreComparator())
    }
}
