/*
 * Handles two broadcasts: after boot it re-arms an alarm for each reminder stored as ACTIVE, and
 * on the reminder alarm action it loads the reminder named by the "id" extra, posts a notification
 * for it and hands it back to RemindingManager to schedule the next occurrence. All work runs in a
 * coroutine after goAsync, so the broadcast stays open until the finally block calls finish.
 * Exceptions from either branch go to the app's error reporter instead of propagating.
 */
package com.tellefen.android.tools.reminder

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import app.core.AppConfig
import com.tellefen.android.core.notification.EGMessagingService
import com.tellefen.android.tools.reminder.Reminder.ReminderStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class BroadcastReceiver : android.content.BroadcastReceiver() {

    /**
     * SupervisorJob keeps one failed job from cancelling the scope, so later launches still run.
     */
    val scope = CoroutineScope(SupervisorJob())

    override fun onReceive(context: Context, intent: Intent) {
        // Keeps the broadcast pending after onReceive returns; it must be paired with finish() in
        // the finally block.
        val pendingResult = goAsync()
        scope.launch {
            try {
                when {
                    intent.action == "android.intent.action.BOOT_COMPLETED" -> {
                        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

                        // Alarms are lost on reboot, so every active reminder is scheduled again
                        RemindingManager.Database.database.reminderDao().getRemindersByStatus(ReminderStatus.ACTIVE).forEach {
                            RemindingManager.scheduleReminder(it, alarmManager)
                        }
                    }
                    intent.action == "com.tellefen.android.tools.ALARM" -> {

                        val uuid = intent.getStringExtra("id") ?: ""
                        // An unknown id gives null and does nothing; a reminder that is no longer
                        // active posts no notification and is not rescheduled.
                        RemindingManager.Database.database.reminderDao().getById(uuid)?.let { reminder ->
                            if (!reminder.isActive) return@let

                            val notificationManager = NotificationManagerCompat.from(context)

                            // The channel is registered on every alarm, so it exists before the
                            // notification is posted.
                            listOf(
                                NotificationChannelCompat.Builder(
                                    "tools-reminders",
                                    NotificationManagerCompat.IMPORTANCE_DEFAULT
                                ).setName("Reminders").build()
                            ).forEach {
                                notificationManager.createNotificationChannel(it)
                            }

                            // The message is keyed by the reminder id and carries its title and
                            // text.
                            val notification = EGMessagingService.Message(
                                reminder.id
                            ).apply {
                                useToolsRemindersChannel()
                                title = reminder.title
                                body = reminder.text
                            }

                            notification.showNotification(context)

                            // With force = false the current alarm is not cancelled first; a next
                            // occurrence replaces it through FLAG_CANCEL_CURRENT, and no
                            // occurrence marks the reminder completed.
                            RemindingManager.scheduleReminder(reminder, force = false)
                        }
                    }
                }
            } catch (e: Exception) {
                AppConfig.ErrorReporter.reportError(e)
            } finally {
                // Runs on success, on early return from let and after a reported exception alike.
                pendingResult.finish()
            }
        }
    }
}
