/*
 * Reads every row of the supplied bookmark-group query into a list of
 * PastYearQuestionBookmarkGroup. It looks up groupId, title and createdAt by column name and turns
 * the stored createdAt number into a date through Converters.toDate. An empty result gives an
 * empty list, not null. The cursor is closed and the pooled statement released whether mapping
 * succeeds or throws.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.database.converter.Converters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class RecentGroupsCallable implements Callable<List<PastYearQuestionBookmarkGroup>> {
    public final RoomSQLiteQuery _statement;
    public final BookmarkGroupDao_Impl dao;

    public RecentGroupsCallable(final BookmarkGroupDao_Impl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this._statement = statement;
    }

    @Override
    public List<PastYearQuestionBookmarkGroup> call() throws Exception {
        final Cursor query = DBUtil.query(this.dao.__db, this._statement, false, null);
        try {
            // Throws IllegalArgumentException if the query lacks any of these columns, so the
            // SELECT must return all three names.
            final int groupIdIndex = CursorUtil.getColumnIndexOrThrow(query, "groupId");
            final int titleIndex = CursorUtil.getColumnIndexOrThrow(query, "title");
            final int createdAtIndex = CursorUtil.getColumnIndexOrThrow(query, "createdAt");
            // Pre-sized from the cursor's row count so the list does not grow while rows are
            // added.
            final ArrayList<PastYearQuestionBookmarkGroup> list = new ArrayList<PastYearQuestionBookmarkGroup>(query.getCount());
            while (query.moveToNext()) {
                final String groupId = query.isNull(groupIdIndex) ? null : query.getString(groupIdIndex);
                String title;
                if (query.isNull(titleIndex)) {
                    title = null;
                }
                else {
                    title = query.getString(titleIndex);
                }
                Long createdAt;
                // A NULL createdAt stays null instead of becoming 0 through getLong, and that null
                // is what reaches toDate.
                if (query.isNull(createdAtIndex)) {
                    createdAt = null;
                }
                else {
                    createdAt = query.getLong(createdAtIndex);
                }
                // the converter instance is only null-checked; the conversion itself is static
                this.dao.__converters.getClass();
                list.add(new PastYearQuestionBookmarkGroup(groupId, title,
                        Converters.toDate(createdAt)));
            }
            return list;
        }
        finally {
            query.close();
            this._statement.release();
        }
    }
}
