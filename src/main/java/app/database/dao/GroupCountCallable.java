/*
 * Runs a prepared count query once and returns the first column of the first row as an Integer, or
 * null when there is no row or the value is SQL NULL.
 */
package app.database.dao;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class GroupCountCallable implements Callable {
    public final androidx.room.RoomSQLiteQuery _statement;
    public final BookmarkGroupDao_Impl dao;

    public GroupCountCallable(final BookmarkGroupDao_Impl dao, final androidx.room.RoomSQLiteQuery statement) {
        this.dao = dao;
        this._statement = statement;
    }

    @Override
    public final Object call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(
                this.dao.__db, this._statement, false, null
        );
        try {
            final Integer result;
            if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                result = _cursor.getInt(0);
                return result;
            }
            result = null;
            return result;
        } finally {
            _cursor.close();
            this._statement.release();
        }
    }
}
