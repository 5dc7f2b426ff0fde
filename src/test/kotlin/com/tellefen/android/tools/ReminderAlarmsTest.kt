package com.tellefen.android.tools

import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.tellefen.android.tools.reminder.Reminder
import com.tellefen.android.tools.reminder.RemindingManager
import com.tellefen.android.tools.workers.SyncRemindersWorker
import host.HostBase
import host.signIn
import java.time.Duration
import java.util.Calendar
import java.util.Date
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Reminder sync and alarms in the background: the server's reminders come to the device, and an alarm posts its reminder. */
class ReminderAlarmsTest : HostBase() {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** Runs the worker as WorkManager's test driver would: its parameters, then doWork. */
    private fun run(worker: (WorkerParameters) -> ListenableWorker): ListenableWorker.Result {
        val executor = Executors.newSingleThreadExecutor()
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> throw UnsupportedOperationException() },
            ForegroundUpdater { _, _, _ -> throw UnsupportedOperationException() })
        return runBlocking { (worker(params) as androidx.work.CoroutineWorker).doWork() }
    }

    @Test
    fun theServersRemindersComeToTheDeviceAndTheirAlarmPostsTheNotification() {
        signIn()
        shadowOf(Looper.getMainLooper()).idle()
        // Made on another device of the account: only the server holds it. Every second day at 15:00 from today.
        val today = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        val repeat = Reminder.Repeat(start = today.time, dayConfig = Reminder.DayConfig(2, "15:00", (1..7).toList()))
        val reminder = Reminder("r-biology", "Biology", "Revise the cell cycle", repeat, Reminder.ReminderStatus.ACTIVE, Date(), Date(), Date())
        runBlocking { ReminderRepository.api.createReminder(reminder) }
        // The sync that HomeActivity queues for a signed-in user: Room gets it, and its alarm is set.
        assertEquals(ListenableWorker.Result.success(), run { SyncRemindersWorker(app, it) })
        assertEquals("Biology", runBlocking { RemindingManager.Database.database.reminderDao().getById("r-biology") }!!.title)
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        // It goes off at 15:00 of today or of a later even day from the start, not of the day between.
        val days = (alarm.triggerAtTime - today.timeInMillis - 15 * 3600_000L) / (24 * 3600_000.0)
        assertEquals(0L, Math.round(days) % 2)
        assertEquals(15, Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }[Calendar.HOUR_OF_DAY])
        // The alarm goes off: the receiver posts the reminder on the tools-reminders channel.
        app.sendBroadcast(shadowOf(alarm.operation).savedIntent)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        for (step in 0 until 200) {
            if (notifications.allNotifications.isNotEmpty()) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        val posted = notifications.allNotifications.single()
        assertEquals("Biology", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("tools-reminders", posted.channelId)
    }
}
