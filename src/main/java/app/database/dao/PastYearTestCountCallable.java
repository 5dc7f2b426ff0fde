package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

/**
 * Reads the first column of the first row as an Integer for PastYearQuestionTestDaoImpl. It returns null
 * when there is no row, or when that column is NULL.
 */
public final class PastYearTestCountCallable implements Callable {
    public final PastYearQuestionTestDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public PastYearTestCountCallable(final PastYearQuestionTestDaoImpl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() throws Exception {
        final Cursor _cursor = DBUtil.query(dao.__db, this.statement, false, null);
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
