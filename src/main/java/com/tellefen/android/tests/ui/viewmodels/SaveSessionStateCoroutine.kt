/*
 * Persists the current session as JSON under "_session" and can queue a background sync, then runs
 * a caller-supplied callback. The work runs in the view model's loadJob slot after any job already
 * held there has finished. When isInterval is true, only the local write happens. When it is
 * false, a one-time sync worker is also enqueued.
 */
package com.tellefen.android.tests.ui.viewmodels

import androidx.core.content.edit
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.core.AppConfig
import com.tellefen.android.tests.worker.SyncTestSessionWorker
import extensions.toJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date

class SaveSessionStateCoroutine(
    private val viewModel: TestViewModel,
    private val isInterval: Boolean,
    private val block: () -> Unit,
) {

    suspend fun CoroutineScope.save() {
        viewModel.loadJob?.join()

        viewModel.loadJob = launch {
            val current = viewModel.session
            // The copy keeps lastQuestionId as it was and stamps lastAttempted with the current
            // time.
            val session = current.copy(
                lastQuestionId = current.lastQuestionId, lastAttempted = Date()
            )

            withContext(Dispatchers.Default) {
                TestViewModel.preferences.edit {
                    putString("_session", session.toJson())
                }
            }

            // Interval saves only write locally, so periodic saves do not queue a sync request
            // each time.
            if (!isInterval) {
                // Sync the session in the background once a network is available
                val workManager = WorkManager.getInstance(AppConfig.context)
                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
                val request = OneTimeWorkRequest.Builder(SyncTestSessionWorker::class.java)
                    .setConstraints(constraints)
                    .build()
                workManager.enqueue(request)
            }

            // The callback is skipped if the job was cancelled, although the write and enqueue
            // have already happened.
            if (isActive) block()
        }
    }
}
