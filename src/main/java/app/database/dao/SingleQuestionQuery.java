/*
 * Reads at most one bookmarked past-year question from the statement it is constructed with,
 * returning null when the cursor has no rows. Its body matches FirstQuestionQuery's, so which row
 * comes back depends only on that statement. call() takes the database and Converters from the
 * shared PastYearBookmarkDaoImpl. It then resolves the seven column indexes by name and maps the
 * first row, converting type and createdAt through Converters.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.q_2;
import androidx.room.u_2;

import com.tellefen.android.core.models.QuestionType;
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarked;

import converters.Converters;

import yd.b_2;

import java.util.Date;
import java.util.concurrent.Callable;

public final class SingleQuestionQuery implements Callable<PastYearQuestionBookmarked> {
    public final PastYearBookmarkDaoImpl dao;
    public final u_2 statement;

    public SingleQuestionQuery(PastYearBookmarkDaoImpl pastYearBookmarkDaoImpl, u_2 statement) {
        this.dao = pastYearBookmarkDaoImpl;
        this.statement = statement;
    }

    @Override
    public PastYearQuestionBookmarked call() throws Exception {
        q_2 db = this.dao.db;
        Converters converters = this.dao.converters;
        // Once this cursor exists, the finally block both closes it and calls statement.f(), even
        // when reading throws.
        Cursor cursor = b_2.H(db, this.statement, false);
        try {
            int questionIdIndex = b_2.u(cursor, "questionId");
            int groupIdIndex = b_2.u(cursor, "groupId");
            int titleIndex = b_2.u(cursor, "title");
            int subTitleIndex = b_2.u(cursor, "subTitle");
            int excerptIndex = b_2.u(cursor, "excerpt");
            int typeIndex = b_2.u(cursor, "type");
            int createdAtIndex = b_2.u(cursor, "createdAt");
            // Left null if moveToFirst finds nothing, which is how an empty result is reported to
            // the caller.
            PastYearQuestionBookmarked pastYearQuestionBookmarked = null;
            // Reading stops after the first row; extra rows from the statement are never looked
            // at.
            if (cursor.moveToFirst()) {
                // Every column goes through isNull before it is read, so a NULL cell gives a Java
                // null rather than a read from a missing value.
                String questionId = cursor.isNull(questionIdIndex) ? null : cursor.getString(questionIdIndex);
                String groupId = cursor.isNull(groupIdIndex) ? null : cursor.getString(groupIdIndex);
                String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                String subTitle = cursor.isNull(subTitleIndex) ? null : cursor.getString(subTitleIndex);
                String excerpt = cursor.isNull(excerptIndex) ? null : cursor.getString(excerptIndex);
                String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                QuestionType questionType = converters.toQuestionType(type);
                // Boxing keeps NULL distinct from zero: a NULL column reaches toDate as null, and
                // a stored 0 reaches it as the Long 0.
                Long createdAt = cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex));
                Date date = converters.toDate(createdAt);
                pastYearQuestionBookmarked = new PastYearQuestionBookmarked(questionId, groupId, title, subTitle, excerpt, questionType, date);
            }
            return pastYearQuestionBookmarked;
        } finally {
            cursor.close();
            this.statement.f();
        }
    }
}
