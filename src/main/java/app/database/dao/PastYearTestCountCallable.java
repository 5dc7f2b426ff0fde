package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import dbutil.DbUtil;

import java.util.concurrent.Callable;

/**
 * Reads the first column of the first row as an Integer for PastYearTestDaoImpl. It returns null
 * when there is no row, or when that column is NULL.
 */
public final class PastYearTestCountCallable implements Callable {
    public final PastYearTestDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public PastYearTestCountCallable(final PastYearTestDaoImpl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() throws Exception {
        final Cursor _cursor = DbUtil.queryCursor(dao.database, this.statement, false);
        try {
            return _cursor.moveToFirst() && !_cursor.isNull(0) ? Integer.valueOf(_cursor.getInt(0)) : null;
        } finally {
            _cursor.close();
        }
    }

    // The query is reused on every run, so it is released only when this object is collected
    @Override
    public final void finalize() {
        statement.release();
    }
}
