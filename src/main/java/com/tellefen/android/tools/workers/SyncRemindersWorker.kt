/*
 * Reconciles reminders fetched from the server with the local reminder table in a background
 * worker. Local rows are removed with deleteAll; each one is then either passed to saveReminder or
 * re-inserted, and server reminders are then inserted, updated or skipped by comparing
 * lastUpdateAt. A retryable ServiceException restores all local rows through saveReminder and
 * reports success. Any other exception waits 6.5 seconds and retries, up to two attempts in total.
 */
package com.tellefen.android.tools.workers

import android.app.AlarmManager
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.tellefen.android.core.ServiceException
import com.tellefen.android.tools.ReminderRepository
import com.tellefen.android.tools.reminder.RemindingManager
import com.google.android.gms.security.ProviderInstaller
import errors.isRetryable
import kotlinx.coroutines.delay

class SyncRemindersWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // This runs outside the try block, so an exception thrown here ends doWork without
        // entering the retry loop.
        ProviderInstaller.installIfNeeded(applicationContext)
        val alarmManager =
            applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        var attempt = 0
        // Only the non-retryable exception branch increments attempt, so there are at most two
        // passes before Result.failure.
        while (attempt < 2) {
            try {
                val reminders = ReminderRepository.fetchReminders()

                // deleteAll returns the rows it removed, so the table starts empty before the loop
                // below repopulates it. The getById lookups later can only find rows re-inserted
                // there.
                val localReminders =
                    RemindingManager.Database.database.reminderDao().deleteAll()

                // Local rows with no matching server id are passed to saveReminder; matching ids
                // are restored here and compared in the loop below.
                for (localReminder in localReminders) {
                    if (reminders.find { it.id == localReminder.id } == null)
                        RemindingManager.saveReminder(localReminder, alarmManager)
                    else
                        RemindingManager.Database.database.reminderDao().insertNew(localReminder)
                }

                for (reminder in reminders) {
                    val localReminder =
                        RemindingManager.Database.database.reminderDao().getById(reminder.id)

                    // The timestamps are compared in epoch milliseconds. For example, with server
                    // 1000 and local 2000 the else branch is taken.
                    when {
                        localReminder == null -> {
                            RemindingManager.Database.database.reminderDao()
                                .insertNew(reminder)
                            RemindingManager.scheduleReminder(reminder)
                        }
                        reminder.lastUpdateAt.time == localReminder.lastUpdateAt.time -> {
                            // Already up to date
                        }
                        reminder.lastUpdateAt.time > localReminder.lastUpdateAt.time -> {
                            RemindingManager.Database.database.reminderDao().update(reminder)
                            RemindingManager.scheduleReminder(reminder)
                        }
                        else -> {
                            // The local copy is newer than the server's, so it is not overwritten;
                            // instead a sync is scheduled for this id.
                            ReminderRepository.scheduleReminderSync(reminder.id)
                        }
                    }

                }

                return Result.success()
            } catch (e: Exception) {
                when {
                    // A retryable error puts every removed local row back through saveReminder and
                    // then returns success rather than retrying.
                    e is ServiceException && e.isRetryable() -> {
                        val reminders =
                            RemindingManager.Database.database.reminderDao().deleteAll()
                        reminders.forEach {
                            RemindingManager.saveReminder(
                                it,
                                alarmManager
                            )
                        }
                        return Result.success()
                    }
                    else -> {
                        // The pause is 6500 milliseconds. Because delay suspends, the worker stays
                        // cancellable while it waits.
                        delay(6500)
                        attempt++
                    }
                }
            }
        }
        return Result.failure()
    }
}
