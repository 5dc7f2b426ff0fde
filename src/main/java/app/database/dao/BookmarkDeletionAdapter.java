/*
 * Deletes one bookmark row per entity, matching it on both questionId and groupId. The DAO calls
 * handleMultiple on this adapter, which binds and runs the statement once for each element.
 */
package app.database.dao;

import androidx.room.RoomDatabase;

import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarked;

public final class BookmarkDeletionAdapter extends androidx.room.EntityDeletionOrUpdateAdapter<PastYearQuestionBookmarked> {
    public BookmarkDeletionAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `past_year_question_bookmarked` WHERE `questionId` = ? AND `groupId` = ?";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, PastYearQuestionBookmarked entity) {
        // A null key binds SQL NULL, and "= NULL" is never true in SQL, so an entity with a null
        // questionId or groupId deletes nothing.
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
