/*
 * Submits the last practice session, stored as JSON under "lps" in the "pq-mng-v1" preferences. A
 * missing session counts as success. A ServiceException leads straight to another attempt, for up
 * to four attempts.
 */
package com.tellefen.android.pastyearquestion.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.core.AppConfig
import com.tellefen.android.core.ServiceException
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionPracticeSession
import com.tellefen.android.pastyearquestion.impl.PracticeSessionImpl
import com.google.android.gms.security.ProviderInstaller
import sessions.PracticeSessionTypeToken
import storage.sharedPreferences

internal class SyncLastPracticeSessionWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        ProviderInstaller.installIfNeeded(applicationContext)
        repeat(4) {
            try {
                // The stored string is read again on each attempt and is not cleared here after
                // submission.
                val sessionString = sharedPreferences("pq-mng-v1").getString("lps", null)
                val session = sessionString?.let {
                    AppConfig.gson.fromJson<PastYearQuestionPracticeSession>(it, PracticeSessionTypeToken().type)
                }
                session?.let { PracticeSessionImpl.submit(it) }
                return Result.success()
            } catch (e: ServiceException) {
                // Retried right away, without reporting
            }
        }
        // Reached only when all four attempts threw ServiceException.
        return Result.failure()
    }
}
