/*
 * Reads the bookmark groups for an observed query and may run many times. The cursor is closed
 * after each run, but the statement is released only in finalize, so it stays usable for later
 * runs.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import app.database.converter.Converters;
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * All groups, read again each time the table changes; the statement lives as long as the flow.
 */
public final class AllGroupsFlowCallable implements Callable<List<PastYearQuestionBookmarkGroup>> {
    public final BookmarkGroupDao_Impl dao;
    public final RoomSQLiteQuery _statement;

    public AllGroupsFlowCallable(final BookmarkGroupDao_Impl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this._statement = statement;
    }

    @Override
    public List<PastYearQuestionBookmarkGroup> call() throws Exception {
        final Cursor cursor = DBUtil.query(this.dao.__db, this._statement, false, null);
        try {
            final List<PastYearQuestionBookmarkGroup> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Columns are read by position 0, 1 and 2, so the query must select groupId, title
                // and createdAt in that order.
                final String groupId = cursor.isNull(0) ? null : cursor.getString(0);
                final String title = cursor.isNull(1) ? null : cursor.getString(1);
                final Long createdAt = cursor.isNull(2) ? null : cursor.getLong(2);
                list.add(new PastYearQuestionBookmarkGroup(groupId, title, Converters.toDate(createdAt)));
            }
            return list;
        } finally {
            // Only the cursor is closed here; releasing the statement now would break the next
            // run.
            cursor.close();
        }
    }

    @Override
    protected void finalize() {
        // The statement goes back to the pool only when the garbage collector finalizes this
        // object, and no run may follow.
        this._statement.release();
    }
}
