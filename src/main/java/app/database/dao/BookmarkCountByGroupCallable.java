/*
 * Runs one prepared count query for the DAO's countByGroup and reports the first column of the
 * first row as an Integer. The query is used for a single run and is released once that run ends.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class BookmarkCountByGroupCallable implements Callable {
    public final PastYearBookmarkDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public BookmarkCountByGroupCallable(final PastYearBookmarkDaoImpl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() throws Exception {
        final Cursor _cursor = DBUtil.query(dao.__db, this.statement, false, null);
        try {
            // The result is null, not zero, when the cursor has no row or that column is NULL;
            // otherwise it is the column's int value.
            return _cursor.moveToFirst() && !_cursor.isNull(0) ? Integer.valueOf(_cursor.getInt(0)) : null;
        } finally {
            _cursor.close();
            // The query is released only after the cursor is closed, so it must not be run again
            // afterwards.
            statement.release();
        }
    }
}
