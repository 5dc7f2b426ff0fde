/*
 * Deletes a bookmark group row matched only by its groupId, which is bound as the single
 * parameter, so title and createdAt play no part in which row is removed.
 */
package app.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup;

public final class BookmarkGroupDeleteAdapter extends EntityDeletionOrUpdateAdapter<PastYearQuestionBookmarkGroup> {
    public BookmarkGroupDeleteAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `past_year_question_bookmark_groups` WHERE `groupId` = ?";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final PastYearQuestionBookmarkGroup group) {
        // A null groupId binds NULL, and groupId = NULL is never true in SQL, so such a group
        // deletes nothing.
        if (group.getGroupId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, group.getGroupId());
        }
    }
}
