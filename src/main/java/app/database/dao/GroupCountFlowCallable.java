/*
 * Reads the group count for an observed query and may run many times. The cursor is closed each
 * run, and the statement is released only in finalize.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

/**
 * The group count, read again each time the table changes; the statement lives as long as the
 * flow.
 */
public final class GroupCountFlowCallable implements Callable<Integer> {
    public final BookmarkGroupDao_Impl dao;
    public final RoomSQLiteQuery _statement;

    public GroupCountFlowCallable(final BookmarkGroupDao_Impl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this._statement = statement;
    }

    @Override
    public Integer call() throws Exception {
        final Cursor cursor = DBUtil.query(this.dao.__db, this._statement, false, null);
        try {
            // Both an empty result and a NULL count read as 0, so this never returns null.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void finalize() {
        // The statement goes back to the pool only when this object is finalized; no run may come
        // after.
        this._statement.release();
    }
}
