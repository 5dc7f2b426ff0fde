/*
 * A background worker that pushes the locally stored test session to the repository, after first
 * making sure the security provider is installed. It returns success whether or not a session was
 * stored.
 */
package com.tellefen.android.tests.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.tellefen.android.tests.ui.viewmodels.TestViewModel
import com.google.android.gms.security.ProviderInstaller
import repository.TestRepository

class SyncTestSessionWorker(
        appContext: Context,
        params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): ListenableWorker.Result {
        ProviderInstaller.installIfNeeded(applicationContext)
        val session = TestViewModel.SessionStorage.loadSession()
        // With no stored session there is nothing to sync.
        if (session != null) {
            TestRepository.instance.saveSession(session)
        }
        return ListenableWorker.Result.success()
    }
}
