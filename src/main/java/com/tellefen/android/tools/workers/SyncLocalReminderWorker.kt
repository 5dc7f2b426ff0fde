/*
 * Sends one locally stored reminder, chosen by the "id" input, to ReminderRepository as a
 * WorkManager job. Each run makes at most two update calls, then asks WorkManager to retry later.
 * An unrecoverable service error instead writes the reminder back through the DAO and fails the
 * work.
 */
package com.tellefen.android.tools.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.tellefen.android.core.ServiceException
import com.tellefen.android.tools.ReminderRepository
import com.tellefen.android.tools.reminder.RemindingManager.Database
import extensions.isUnrecoverable
import kotlinx.coroutines.delay
import com.google.android.gms.security.ProviderInstaller

class SyncLocalReminderWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        // Limit retries to a maximum of 20 attempts
        if (runAttemptCount > 20) return Result.failure()

        // Updates the security provider through Google Play services before the network call; this
        // runs outside the try block, so the retry loop does not catch its exceptions.
        ProviderInstaller.installIfNeeded(applicationContext)

        val reminderId = inputData.getString("id") ?: ""
        val db = Database.database.reminderDao()
        // With no stored reminder for this id there is nothing to sync, so the work ends as
        // succeeded instead of retrying.
        val localReminder = db.getById(reminderId) ?: return Result.success()

        // Retry logic with a fixed delay
        var attempt = 0
        val maxAttempts = 2
        val delayTime = 6000L
        // Trace: the first call fails, the worker waits 6s and attempt becomes 1; the second call
        // fails, the worker waits again, attempt becomes 2 and the run returns retry.
        while (true) {
            try {
                // Attempt to sync the reminder
                ReminderRepository.getInstance().updateReminder(localReminder)
                return Result.success() // Success, exit the retry loop
            } catch (e: Exception) {
                if (e is ServiceException && e.isUnrecoverable) {
                    // Stores the unsent reminder back in the local table before failing for good.
                    db.insert(localReminder)
                    return Result.failure()
                } else {
                    // Wait before the next attempt
                    delay(delayTime)
                    attempt++
                    if (attempt >= maxAttempts) {
                        return Result.retry()
                    }
                }
            }
        }
    }

}
