/*
 * Runs one prepared query and maps only its first row into a bookmark group, or returns null.
 * Columns are found by name, so column order does not matter. The cursor is closed and the
 * statement released in finally, whether a row was found or not.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.database.converter.Converters;
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup;

import java.util.concurrent.Callable;

/**
 * The first row of the query as a bookmark group, or null when none matches.
 */
public final class GroupByIdCallable implements Callable<PastYearQuestionBookmarkGroup> {
    public final BookmarkGroupDao_Impl dao;
    public final RoomSQLiteQuery _statement;

    public GroupByIdCallable(final BookmarkGroupDao_Impl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this._statement = statement;
    }

    @Override
    public PastYearQuestionBookmarkGroup call() throws Exception {
        final Cursor cursor = DBUtil.query(this.dao.__db, this._statement, false, null);
        try {
            // The columns are looked up before moving to a row, so a missing column throws even
            // when the result is empty.
            final int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
            final int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
            // An empty result returns null. The finally block still runs, so the statement is
            // released on this path too.
            if (!cursor.moveToFirst()) {
                return null;
            }
            final String groupId = cursor.isNull(groupIdIndex) ? null : cursor.getString(groupIdIndex);
            final String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
            // A NULL createdAt stays null and becomes a null Date.
            final Long createdAt = cursor.isNull(createdAtIndex) ? null : cursor.getLong(createdAtIndex);
            return new PastYearQuestionBookmarkGroup(groupId, title, Converters.toDate(createdAt));
        } finally {
            cursor.close();
            // The statement is released after the single run, so the instance cannot be reused.
            this._statement.release();
        }
    }
}
