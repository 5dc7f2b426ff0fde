package app.database.util

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteQuery

/**
 * Room's query and column helpers as the DAOs call them.
 */
object DbUtil {
    @JvmStatic
    fun query(db: RoomDatabase, query: SupportSQLiteQuery, maybeCopy: Boolean): Cursor =
        androidx.room.util.query(db, query, maybeCopy, null)

    @JvmStatic
    fun columnIndex(cursor: Cursor, name: String): Int = getColumnIndexOrThrow(cursor, name)
}
