/*
 * Maps every row of a Room query to a PastYearQuestionBookmarked, like the name-based reader
 * above, but it reads each column at a fixed position from 0 to 6. The DAO provides the database
 * and converters, and the caller provides the statement. When reading ends, the cursor is closed
 * and the statement released. The statement's SELECT list must name questionId, groupId, title,
 * subTitle, excerpt, type and createdAt in exactly that order.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.tellefen.android.core.models.QuestionType;
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarked;

import converters.Converters;
import roomutil.DbUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

public final class QuestionSummaryQuery implements Callable {
    public final PastYearBookmarkDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public QuestionSummaryQuery(final PastYearBookmarkDaoImpl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() throws Exception {
        final PastYearBookmarkDaoImpl dao = this.dao;
        ArrayList<PastYearQuestionBookmarked> list;
        final RoomDatabase db = dao.db;
        final Converters converters = dao.converters;
        final RoomSQLiteQuery statement = this.statement;
        final Cursor cursor = DbUtil.query(db, statement, false);
        try {
            // The list is sized to the row count, so no rows gives an empty list rather than null.
            list = new ArrayList<PastYearQuestionBookmarked>(cursor.getCount());
            // Columns are read by their position in the query's projection
            while (cursor.moveToNext()) {
                String questionId;
                // Nothing checks column names here. For example, if the SELECT list swapped title
                // and subTitle, position 2 would hold the subtitle, and every object would get the
                // two values reversed.
                if (cursor.isNull(0)) {
                    questionId = null;
                }
                else {
                    questionId = cursor.getString(0);
                }
                String groupId;
                if (cursor.isNull(1)) {
                    groupId = null;
                }
                else {
                    groupId = cursor.getString(1);
                }
                String title;
                if (cursor.isNull(2)) {
                    title = null;
                }
                else {
                    title = cursor.getString(2);
                }
                String subTitle;
                if (cursor.isNull(3)) {
                    subTitle = null;
                }
                else {
                    subTitle = cursor.getString(3);
                }
                String excerpt;
                if (cursor.isNull(4)) {
                    excerpt = null;
                }
                else {
                    excerpt = cursor.getString(4);
                }
                String typeValue;
                if (cursor.isNull(5)) {
                    typeValue = null;
                }
                else {
                    typeValue = cursor.getString(5);
                }
                // Dereferencing the converter makes a null field fail here, even though
                // toQuestionType is called statically.
                converters.getClass();
                final QuestionType type = Converters.toQuestionType(typeValue);
                final Long createdAtValue;
                // Position 6 is read as a boxed Long so that a NULL createdAt reaches
                // Converters.toDate as null rather than zero.
                if (cursor.isNull(6)) {
                    createdAtValue = null;
                }
                else {
                    createdAtValue = cursor.getLong(6);
                }
                final Date createdAt = Converters.toDate(createdAtValue);
                list.add(new PastYearQuestionBookmarked(questionId, groupId, title, subTitle, excerpt, type, createdAt));
            }
        }
        finally {
            // The cursor is closed and the statement released even when reading threw, so the
            // statement cannot be run again.
            cursor.close();
            final RoomSQLiteQuery query = this.statement;
            query.release();
        }
        return list;
    }
}
