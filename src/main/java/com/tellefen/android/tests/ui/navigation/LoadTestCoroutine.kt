/*
 * Launches work in the view model's scope. It first saves any stored session to the repository and
 * then clears the stored session. After a short pause it loads the test by id, and service errors
 * from that load go to testState.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import com.tellefen.android.core.ServiceException
import com.tellefen.android.tests.ui.viewmodels.TestViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import repository.TestRepository

fun PrepareTestFragment.ViewModel.loadTest(
    testId: String,
    viewModel: TestViewModel
) {
    viewModelScope.launch {
        try {

            try {
                TestViewModel.SessionStorage.loadSession()?.let { TestRepository.save(it) }
            } catch (ex: ServiceException) {
                // Max-attempt and not-found codes are tolerated so the stored session still gets
                // cleared; any other code goes on to the outer handler.
                when (ex.code) {
                    "test/test-max-attempt-reached",
                    "test/test-not-found" -> Unit
                    else -> throw ex
                }
            } catch (ex: CancellationException) {
                // Rethrown so that coroutine cancellation is not swallowed by the catch-all below.
                throw ex
            } catch (ex: Throwable) {
                // Any other failure while saving the stored session is ignored
            }
            TestViewModel.SessionStorage.preferences.edit {
                putString("_session", null)
            }
            delay(500)
            testState.load(
                viewModelScope,
                bundleOf(
                    "id" to testId
                )
            )
        } catch (ex: ServiceException) {
            testState.handleError(ex)
        }
    }
}
