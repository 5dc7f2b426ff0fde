/*
 * Runs a single-value query against the test DAO's database and returns the first column of the
 * first row as an Integer, or null when there is no row or that value is NULL. On every exit the
 * cursor is closed and the pooled statement is released.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class CountCallable implements Callable<Integer> {
    public final RoomSQLiteQuery _statement;
    public final PastYearQuestionTestDaoImpl dao;

    public CountCallable(final PastYearQuestionTestDaoImpl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this._statement = statement;
    }

    @Override
    public Integer call() throws Exception {
        final Cursor query = DBUtil.query(this.dao.__db, this._statement, false, null);
        Integer n = null;
        try {
            if (query.moveToFirst()) {
                if (query.isNull(0)) {
                    n = null;
                } else {
                    n = query.getInt(0);
                }
            }
            return n;
        }
        finally {
            query.close();
            this._statement.release();
        }
    }
}
