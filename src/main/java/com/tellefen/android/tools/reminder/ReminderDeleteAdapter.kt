package com.tellefen.android.tools.reminder

import androidx.room.RoomDatabase
import androidx.room.h_2
import app.sqlite.StatementBinder

/**
 * Deletes by id only. A null id binds NULL, and `id = NULL` matches no row.
 */
class ReminderDeleteAdapter(database: RoomDatabase) :
    h_2<Reminder>(database,0) {
    override fun c(): String =
        "DELETE FROM `reminders` WHERE `id` = ?"

    override fun e(
        statement: StatementBinder,
        entity: Reminder
    ) {
        if (entity.id == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, entity.id)
        }
    }
}
