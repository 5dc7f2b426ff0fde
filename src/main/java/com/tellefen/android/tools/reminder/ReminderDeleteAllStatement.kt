/*
 * Defines one reusable statement that removes every row from reminders.
 */
package com.tellefen.android.tools.reminder

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class ReminderDeleteAllStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "DELETE FROM reminders"
}
