/*
 * Maps database rows into bookmarked questions for the androidx.room.paging d_2 superclass. The
 * constructor passes the source query, database and table names straight up and keeps only the
 * DAO, whose Converters turn the stored type string and createdAt number into QuestionType and
 * Date. The e(Cursor) override is the one place rows become PastYearQuestionBookmarked objects,
 * and it reads every row the cursor still has from its current position.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.q_2;
import androidx.room.u_2;

import com.tellefen.android.core.models.QuestionType;
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarked;

import converters.Converters;

import yd.b_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class QuestionPagingSource extends androidx.room.paging.d_2<PastYearQuestionBookmarked> {
    public final PastYearBookmarkDaoImpl dao;

    public QuestionPagingSource(PastYearBookmarkDaoImpl pastYearBookmarkDaoImpl, u_2 sourceQuery, q_2 db, String... tables) {
        super(sourceQuery, db, tables);
        this.dao = pastYearBookmarkDaoImpl;
    }

    @Override
    public List<PastYearQuestionBookmarked> e(Cursor cursor) {
        // Column indexes are looked up by name once per call, before the loop, rather than once
        // per row.
        int questionIdIndex = b_2.u(cursor, "questionId");
        int groupIdIndex = b_2.u(cursor, "groupId");
        int titleIndex = b_2.u(cursor, "title");
        int subTitleIndex = b_2.u(cursor, "subTitle");
        int excerptIndex = b_2.u(cursor, "excerpt");
        int typeIndex = b_2.u(cursor, "type");
        int createdAtIndex = b_2.u(cursor, "createdAt");
        int count = cursor.getCount();
        // Capacity comes from the full row count, so an empty cursor gives an empty list and the
        // loop body never runs.
        ArrayList arrayList = new ArrayList(count);
        while (cursor.moveToNext()) {
            String questionId = cursor.isNull(questionIdIndex) ? null : cursor.getString(questionIdIndex);
            String groupId = cursor.isNull(groupIdIndex) ? null : cursor.getString(groupIdIndex);
            String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
            String subTitle = cursor.isNull(subTitleIndex) ? null : cursor.getString(subTitleIndex);
            String excerpt = cursor.isNull(excerptIndex) ? null : cursor.getString(excerptIndex);
            String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
            // Converters is read from the DAO on every row; both reads here return the same field.
            Converters converters = this.dao.converters;
            QuestionType questionType = converters.toQuestionType(type);
            // A NULL createdAt stays null before toDate; any stored number is passed on boxed, so
            // 0 arrives as the Long 0.
            Long createdAt = cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex));
            Converters converters2 = this.dao.converters;
            Date date = converters2.toDate(createdAt);
            arrayList.add(new PastYearQuestionBookmarked(questionId, groupId, title, subTitle, excerpt, questionType, date));
        }
        return arrayList;
    }
}
