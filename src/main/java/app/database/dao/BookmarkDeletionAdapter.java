package app.database.dao;

import androidx.room.RoomDatabase;

import app.sqlite.StatementBinder;
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarked;

/**
 * Deletes one bookmark matched on both questionId and groupId. A null in either one is bound as
 * NULL and matches no row, since = NULL is never true.
 */
public final class BookmarkDeletionAdapter extends androidx.room.h_2 {
    public BookmarkDeletionAdapter(RoomDatabase __db) {
        super(__db, 0);
    }

    @Override
    public final String c() {
        return "DELETE FROM `past_year_question_bookmarked` WHERE `questionId` = ? AND `groupId` = ?";
    }

    @Override
    public final void e(StatementBinder stmt, Object value) {
        final PastYearQuestionBookmarked entity = (PastYearQuestionBookmarked) value;
        if (entity.getQuestionId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, entity.getQuestionId());
        }
        if (entity.getGroupId() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, entity.getGroupId());
        }
    }

}
