/*
 * Stores reminders in a Room database and ties each one to an alarm-clock alarm that fires the
 * reminder BroadcastReceiver. Every alarm is addressed by a PendingIntent built from the same
 * action, "id" extra and request code reminder.id.hashCode(), so cancelAlarm and scheduleReminder
 * reach the same alarm. createReminder and updateReminder write the row first and then schedule
 * with force. scheduleReminder computes the next occurrence, arms it and stores it if it changed,
 * or, when none remains, marks an active reminder COMPLETED and asks ReminderRepository to sync
 * it. The database is a lazily built singleton shared by all callers.
 */
package com.tellefen.android.tools.reminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.AlarmManagerCompat
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverter
import androidx.room.Update
import app.core.AppConfig
import com.tellefen.android.tools.ReminderRepository
import com.tellefen.android.tools.reminder.Reminder.ReminderStatus
import com.google.gson.reflect.TypeToken
import java.util.Date
import kotlinx.coroutines.flow.Flow

object RemindingManager {

    abstract class Database : RoomDatabase() {

        object Converters {

            // Unknown codes fall back to ACTIVE
            @TypeConverter
            fun statusFromInt(value: Int) = when (value) {
                ReminderStatus.ACTIVE.code -> ReminderStatus.ACTIVE
                ReminderStatus.COMPLETED.code -> ReminderStatus.COMPLETED
                else -> ReminderStatus.ACTIVE
            }

            /**
             * Parses the Repeat value from JSON with Gson; a null column stays null.
             */
            @TypeConverter
            fun fromJson(value: String?): Reminder.Repeat? {
                return value?.let { AppConfig.gson.fromJson(it, object : TypeToken<Reminder.Repeat>() {}.type) }
            }
        }

        abstract fun reminderDao(): ReminderDao

        interface ReminderDao {

            @Query("SELECT * FROM reminders WHERE status = :status")
            suspend fun getRemindersByStatus(status: ReminderStatus): List<Reminder>

            @Query("SELECT * FROM reminders ORDER BY createdAt DESC")
            fun observeAll(): Flow<List<Reminder>>

            @Query("SELECT * FROM reminders WHERE id = :id LIMIT 1")
            fun observeById(id: String): Flow<Reminder?>

            @Query("SELECT * FROM reminders WHERE id = :id LIMIT 1")
            suspend fun getById(id: String?): Reminder?

            @Query("SELECT * FROM reminders")
            suspend fun getAll(): List<Reminder>

            @Query("DELETE FROM reminders")
            suspend fun deleteAll(): List<Reminder>

            /**
             * IGNORE leaves an existing row with the same key untouched instead of failing.
             */
            @Insert(onConflict = OnConflictStrategy.IGNORE)
            suspend fun insertNew(vararg repeats: Reminder)

            /**
             * REPLACE overwrites any existing row with the same key.
             */
            @Insert(onConflict = OnConflictStrategy.REPLACE)
            suspend fun insert(vararg repeats: Reminder)

            @Update
            suspend fun update(vararg reminders: Reminder)

            @Delete
            suspend fun delete(vararg reminders: Reminder)
        }

        companion object {
            @Volatile
            private var instance: Database? = null

            /**
             * Double-checked locking: the volatile read skips the lock once built, and the second
             * check inside the lock makes concurrent first calls build only one database.
             */
            val database: Database
                get() = instance ?: synchronized(this) {
                    instance ?: Room.databaseBuilder(
                        AppConfig.context,
                        Database::class.java,
                        "tools-db"
                    ).build().also {
                        instance = it
                    }
                }
        }
    }

    /**
     * If the id already exists, insertNew keeps the stored row, but the alarm is still scheduled
     * from the reminder passed in.
     */
    suspend fun createReminder(reminder: Reminder) {
        Database.database.reminderDao().insertNew(reminder)
        scheduleReminder(reminder, force = true)
    }

    suspend fun updateReminder(reminder: Reminder) {
        Database.database.reminderDao().update(reminder)
        scheduleReminder(reminder, force = true)
    }

    /**
     * Cancels the alarm and overwrites the row, but does not schedule a new alarm.
     */
    suspend fun saveReminder(reminder: Reminder, alarmManager: AlarmManager?) {
        cancelAlarm(reminder, alarmManager)

        Database.database.reminderDao().insert(reminder)
    }

    fun cancelAlarm(reminder: Reminder, alarmManager: AlarmManager?): Boolean {
        // Returns false when no alarm manager can be obtained.
        val alarmManager = alarmManager ?: (AppConfig.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?) ?: return false

        val intent = Intent(AppConfig.context, BroadcastReceiver::class.java).apply {
            action = "com.tellefen.android.tools.ALARM"
            putExtra("id", reminder.id)
        }
        // FLAG_NO_CREATE makes getBroadcast return null when no matching PendingIntent exists, so
        // there is nothing to cancel; FLAG_IMMUTABLE is added only from API 23, where it exists.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_NO_CREATE
        val operation = PendingIntent.getBroadcast(AppConfig.context, reminder.id.hashCode(), intent, flags)
                ?: return false

        alarmManager.cancel(operation)
        return true
    }

    /**
     * Cases: force true with an occurrence cancels and then re-arms; force false with an
     * occurrence only re-arms; no occurrence always cancels and completes the reminder if it was
     * active.
     */
    suspend fun scheduleReminder(reminder: Reminder, alarmManager: AlarmManager? = null, force: Boolean = true) {
        val occurrence = reminder.computeNextOccurrence()

        if (occurrence == null || force) {
            cancelAlarm(reminder, null)
        }

        if (occurrence != null) {
            // Without an alarm manager it returns before arming or updating the row.
            val alarmManager = alarmManager ?: (AppConfig.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?) ?: return

            val intent = Intent(AppConfig.context, BroadcastReceiver::class.java).apply {
                action = "com.tellefen.android.tools.ALARM"
                putExtra("id", reminder.id)
            }
            // FLAG_CANCEL_CURRENT drops any earlier PendingIntent for this reminder, so an older
            // alarm built from it no longer fires.
            val pendingIntent = PendingIntent.getBroadcast(
                AppConfig.context, reminder.id.hashCode(), intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT else PendingIntent.FLAG_CANCEL_CURRENT
            )

            // The same PendingIntent serves as the show intent and as the alarm operation.
            AlarmManagerCompat.setAlarmClock(alarmManager, occurrence.time, pendingIntent, pendingIntent)

            // Times are compared in epoch milliseconds, so the row is written only when the stored
            // next occurrence actually moves.
            if (reminder.nextOccurrence.time != occurrence.time) {
                Database.database.reminderDao().update(reminder.copy(nextOccurrence = occurrence))
            }
        } else if (reminder.isActive) {
            // No further occurrence: the reminder is finished
            Database.database.reminderDao().update(reminder.copy(status = ReminderStatus.COMPLETED, lastUpdateAt = Date()))

            // The sync is requested only after the row has been marked COMPLETED.
            ReminderRepository.getInstance().scheduleReminderSync(reminder.id)
        }
    }
}
