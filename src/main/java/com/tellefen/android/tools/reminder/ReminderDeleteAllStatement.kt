package com.tellefen.android.tools.reminder

import androidx.room.RoomDatabase
import androidx.room.y_2

/**
 * Clears every row of the reminders table and takes no bound parameters.
 */
class ReminderDeleteAllStatement(database: RoomDatabase) : y_2(database) {
    override fun c(): String = "DELETE FROM reminders"
}
