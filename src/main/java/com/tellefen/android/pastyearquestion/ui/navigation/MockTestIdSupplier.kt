/*
 * Callable that reads the mock-test series info from the current UI state each time it is invoked.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.runtime.State
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState

internal class MockTestIdSupplier(
    private val mockTest: State<UiState<SubjectsAndPapersFragment.ViewModel.MockTestsData, ServiceException>?>
) : () -> Any? {
    /**
     * Returns null when the state holds null or when its loaded value is null.
     */
    override fun invoke(): Any? = mockTest.value?.value?.seriesInfo
}
