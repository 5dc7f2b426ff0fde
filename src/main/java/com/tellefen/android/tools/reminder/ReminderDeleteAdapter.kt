/*
 * Deletes the reminders row whose id equals an entity's id, binding that id as the only parameter.
 */
package com.tellefen.android.tools.reminder

import androidx.room.RoomDatabase
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement

class ReminderDeleteAdapter(database: RoomDatabase) :
    EntityDeletionOrUpdateAdapter<Reminder>(database) {
    override fun createQuery(): String =
        "DELETE FROM `reminders` WHERE `id` = ?"

    override fun bind(
        statement: SupportSQLiteStatement,
        entity: Reminder
    ) {
        // A null id binds NULL, which matches no row.
        if (entity.id == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, entity.id)
        }
    }
}
