/*
 * Reads the total bookmark count for the Flow from observeCount. CoroutinesRoom.createFlow calls
 * this object again each time the bookmark table changes, so one query object serves every
 * emission. Each run opens and closes its own cursor.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class BookmarkCountCallable implements Callable {
    public final PastYearBookmarkDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public BookmarkCountCallable(final PastYearBookmarkDaoImpl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() throws Exception {
        final Cursor _cursor = DBUtil.query(dao.__db, this.statement, false, null);
        try {
            // Yields null when there is no row or the value is NULL, and otherwise the count as an
            // Integer.
            return _cursor.moveToFirst() && !_cursor.isNull(0) ? Integer.valueOf(_cursor.getInt(0)) : null;
        } finally {
            // Only the cursor is closed here; the query has to stay usable for the next emission
            // of the flow.
            _cursor.close();
        }
    }

    // The query is reused on every run, so it is released only when this object is collected
    @Override
    public final void finalize() {
        statement.release();
    }
}
