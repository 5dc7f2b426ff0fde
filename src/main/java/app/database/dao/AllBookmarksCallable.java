/*
 * Runs one prepared bookmark query and turns every row into a PastYearQuestionBookmarked. The
 * static read method holds the row mapping and is shared by the other bookmark readers and by the
 * paging source. call() closes the cursor and releases the statement when it finishes, so each
 * instance can be called only once.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.database.converter.Converters;
import com.tellefen.android.core.models.QuestionType;
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarked;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every row of the query as a bookmarked question, in cursor order.
 */
public final class AllBookmarksCallable implements Callable<List<PastYearQuestionBookmarked>> {
    public final PastYearBookmarkDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public AllBookmarksCallable(final PastYearBookmarkDaoImpl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<PastYearQuestionBookmarked> call() throws Exception {
        // The two trailing arguments ask for no cursor copy and give no cancellation signal.
        final Cursor cursor = DBUtil.query(dao.__db, this.statement, false, null);
        try {
            return read(cursor);
        } finally {
            cursor.close();
            // Releasing returns the statement to Room's pool, so a second call() would run a
            // statement that was already released.
            statement.release();
        }
    }

    /**
     * Columns are found by name; the type is stored as its string value.
     */
    public static List<PastYearQuestionBookmarked> read(final Cursor cursor) {
        // Each lookup throws IllegalArgumentException if the query lacks that column, even when
        // there are no rows.
        final int questionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "questionId");
        final int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
        final int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
        final int subTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subTitle");
        final int excerptIndex = CursorUtil.getColumnIndexOrThrow(cursor, "excerpt");
        final int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
        final int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
        // The row count only sizes the list; the rows are read in cursor order.
        final List<PastYearQuestionBookmarked> list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            // A null or unknown stored value leaves the type null. The loop does not break, so if
            // two constants shared a value, the last one would win.
            QuestionType type = null;
            final String typeValue = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
            for (QuestionType candidate : QuestionType.values()) {
                if (candidate.getValue().equals(typeValue)) {
                    type = candidate;
                }
            }
            list.add(new PastYearQuestionBookmarked(
                    cursor.isNull(questionIdIndex) ? null : cursor.getString(questionIdIndex),
                    cursor.isNull(groupIdIndex) ? null : cursor.getString(groupIdIndex),
                    cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex),
                    cursor.isNull(subTitleIndex) ? null : cursor.getString(subTitleIndex),
                    cursor.isNull(excerptIndex) ? null : cursor.getString(excerptIndex),
                    type,
                    Converters.toDate(cursor.isNull(createdAtIndex) ? null : cursor.getLong(createdAtIndex))
            ));
        }
        return list;
    }
}
