/*
 * Callable that reads the mock-test sections from the current UI state each time it is invoked.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.runtime.State
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState

internal class MockTestPapersSupplier(
    private val mockTest: State<UiState<SubjectsAndPapersFragment.ViewModel.MockTestsData, ServiceException>?>
) : () -> Any? {
    override fun invoke(): Any? {
        val data = mockTest.value?.value
        // Returns an empty list instead of null when the state, its loaded value or the sections
        // are null.
        return data?.sections ?: emptyList<Any>()
    }
}
