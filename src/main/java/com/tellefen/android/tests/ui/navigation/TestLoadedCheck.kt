/*
 * Returns true only when the observed state holds test info whose isAnalysisDeletable flag is
 * true; a null value or null info gives false.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.runtime.State
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.tests.models.TestAnalysis
import com.tellefen.android.tests.models.TestInfo

class TestLoadedCheck(
    private val testState: State<UiState<Pair<TestInfo, List<TestAnalysis>>, Exception>>,
) : () -> Boolean {
    override fun invoke(): Boolean = testState.value.value?.first?.isAnalysisDeletable == true
}
