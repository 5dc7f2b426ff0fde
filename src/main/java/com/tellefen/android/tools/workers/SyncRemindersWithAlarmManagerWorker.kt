/*
 * Checks each ACTIVE reminder in the local database for a scheduled alarm broadcast and schedules
 * the ones that lack it. The check asks PendingIntent for an existing broadcast keyed by the
 * reminder id's hash, without creating one. Only a null answer leads to
 * RemindingManager.scheduleReminder.
 */
package com.tellefen.android.tools.workers

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.tellefen.android.tools.reminder.BroadcastReceiver
import com.tellefen.android.tools.reminder.Reminder
import com.tellefen.android.tools.reminder.RemindingManager
import com.tellefen.android.tools.reminder.RemindingManager.Database
import app.core.AppConfig

/*
    This worker is used to schedule reminders with the AlarmManager.
 */
class SyncRemindersWithAlarmManagerWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        val db = Database.database
        val activeReminders = db.reminderDao().getRemindersByStatus(Reminder.ReminderStatus.ACTIVE)
        if (activeReminders.isEmpty()) return Result.success()

        val alarmManager =
            applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        for (reminder in activeReminders) {
            // A PendingIntent lookup compares the intent's action, component and other filter
            // fields but not its extras. The "id" extra alone therefore doesn't tell reminders
            // apart; the request code below does.
            val intentToCheck = Intent(AppConfig.getContext(), BroadcastReceiver::class.java).apply {
                action = "com.tellefen.android.tools.ALARM"
                putExtra("id", reminder.id)
            }
            // FLAG_NO_CREATE makes getBroadcast return null rather than create a PendingIntent.
            // FLAG_IMMUTABLE only exists from API 23, hence the version check.
            val flags =
                PendingIntent.FLAG_NO_CREATE or (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0)
            val pendingIntent = PendingIntent.getBroadcast(
                AppConfig.getContext(),
                reminder.id.hashCode(),
                intentToCheck,
                flags
            )

            // No pending intent -> no scheduled alarm, schedule one
            if (pendingIntent == null) {
                RemindingManager.scheduleReminder(reminder, alarmManager)
            }
        }

        return Result.success()
    }

}
