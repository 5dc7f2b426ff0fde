/*
 * Snapshots the view model's session with a fresh attempt time, saves and submits it through the
 * repository, then clears the stored session and resets the view model before handing the analysis
 * id to block. A ServiceException goes to errorMessage instead, and neither callback runs once
 * scope is cancelled.
 */
package com.tellefen.android.tests.ui.viewmodels

import androidx.core.content.edit
import com.tellefen.android.core.ServiceException
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import repository.TestRepository

internal class SubmitTestLambda(
    private val viewModel: TestViewModel,
    private val block: (String) -> Unit,
    private val errorMessage: (String) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val session = viewModel.session
            // The state map is copied so the saved snapshot does not share the live mutable map.
            val submitted = session.copy(state = session.state.toMutableMap(), lastAttempted = Date())

            // Saving first leaves the snapshot stored even if submit throws.
            TestRepository.instance.saveSession(submitted)

            val result = TestRepository.instance.submit(submitted.testId)

            // The stored session is no longer needed once the test has been submitted
            TestViewModel.SessionStorage.preferences.edit { putString("_session", null) }
            viewModel.resetSession()
            if (scope.isActive) {
                block(result.analysisId)
            }
        } catch (e: ServiceException) {
            if (scope.isActive) {
                errorMessage(e.message ?: "Unknown Error")
            }
        }
    }
}
