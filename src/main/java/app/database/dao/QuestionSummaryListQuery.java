/*
 * Runs a Room query on the DAO's database and turns every returned row into a
 * PastYearQuestionBookmarked, collected into a list in cursor order. The DAO supplies the database
 * and the converter set, and the caller supplies the statement. Columns are found by name, so the
 * order of the SELECT list does not matter, but all seven columns must be present. Once reading
 * ends, the cursor is closed and the statement is released, whether or not reading succeeded.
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

/**
 * Holds one DAO and one prepared statement, and is meant for one run, because call() releases the
 * statement it holds.
 */
public final class QuestionSummaryListQuery implements Callable {
    public final PastYearBookmarkDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public QuestionSummaryListQuery(final PastYearBookmarkDaoImpl dao, final RoomSQLiteQuery statement) {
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
        // The cursor opens before the try block, so if opening fails the finally block does not
        // run and the statement is not released here.
        final Cursor cursor = DbUtil.query(db, statement, false);
        try {
            // Column positions are looked up by name once, before the loop, so every row reuses
            // them.
            final int index_questionId = DbUtil.getColumnIndexOrThrow(cursor, "questionId");
            final int index_groupId = DbUtil.getColumnIndexOrThrow(cursor, "groupId");
            final int index_title = DbUtil.getColumnIndexOrThrow(cursor, "title");
            final int index_subTitle = DbUtil.getColumnIndexOrThrow(cursor, "subTitle");
            final int index_excerpt = DbUtil.getColumnIndexOrThrow(cursor, "excerpt");
            final int index_type = DbUtil.getColumnIndexOrThrow(cursor, "type");
            final int index_createdAt = DbUtil.getColumnIndexOrThrow(cursor, "createdAt");
            // The list is sized to the row count, so a query that returns no rows gives an empty
            // list rather than null.
            list = new ArrayList<PastYearQuestionBookmarked>(cursor.getCount());
            while (cursor.moveToNext()) {
                String questionId;
                // Each text column turns a SQL NULL into a Java null instead of calling getString
                // on it.
                if (cursor.isNull(index_questionId)) {
                    questionId = null;
                }
                else {
                    questionId = cursor.getString(index_questionId);
                }
                String groupId;
                if (cursor.isNull(index_groupId)) {
                    groupId = null;
                }
                else {
                    groupId = cursor.getString(index_groupId);
                }
                String title;
                if (cursor.isNull(index_title)) {
                    title = null;
                }
                else {
                    title = cursor.getString(index_title);
                }
                String subTitle;
                if (cursor.isNull(index_subTitle)) {
                    subTitle = null;
                }
                else {
                    subTitle = cursor.getString(index_subTitle);
                }
                String excerpt;
                if (cursor.isNull(index_excerpt)) {
                    excerpt = null;
                }
                else {
                    excerpt = cursor.getString(index_excerpt);
                }
                String typeValue;
                if (cursor.isNull(index_type)) {
                    typeValue = null;
                }
                else {
                    typeValue = cursor.getString(index_type);
                }
                // Dereferencing the converter makes a null converter field fail here with a
                // NullPointerException, even though the conversion itself is a static call.
                converters.getClass();
                final QuestionType type = Converters.toQuestionType(typeValue);
                // A boxed Long keeps a NULL createdAt apart from the value zero before
                // Converters.toDate receives it.
                final Long createdAtValue;
                if (cursor.isNull(index_createdAt)) {
                    createdAtValue = null;
                }
                else {
                    createdAtValue = cursor.getLong(index_createdAt);
                }
                final Date createdAt = Converters.toDate(createdAtValue);
                // Rows are added in cursor order, so the list keeps any ORDER BY that the
                // statement defines.
                list.add(new PastYearQuestionBookmarked(questionId, groupId, title, subTitle, excerpt, type, createdAt));
            }
        }
        finally {
            cursor.close();
            // The statement is released after the cursor closes, even when reading threw.
            final RoomSQLiteQuery query = this.statement;
            query.release();
        }
        return list;
    }
}
