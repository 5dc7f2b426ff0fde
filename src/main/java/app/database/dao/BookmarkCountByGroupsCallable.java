/*
 * Runs the multi-group count query that countByGroupIds builds, and returns the first column of
 * the first row as an Integer. The query is released after its one run.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class BookmarkCountByGroupsCallable implements Callable {
    public final PastYearBookmarkDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public BookmarkCountByGroupsCallable(final PastYearBookmarkDaoImpl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() throws Exception {
        final Cursor _cursor = DBUtil.query(dao.__db, this.statement, false, null);
        try {
            // For example, if the IN list matches 4 rows with a non-null questionId, the single
            // result row holds 4 and this returns 4. With no row, or a NULL value, it returns
            // null.
            return _cursor.moveToFirst() && !_cursor.isNull(0) ? Integer.valueOf(_cursor.getInt(0)) : null;
        } finally {
            _cursor.close();
            statement.release();
        }
    }
}
