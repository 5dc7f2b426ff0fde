package app.database.dao;

import androidx.room.h_2;
import androidx.room.q_2;
import app.sqlite.StatementBinder;
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup;

public final class BookmarkGroupDeleteAdapter extends h_2 {
    public BookmarkGroupDeleteAdapter(final q_2 database) {
        super(database, 0);
    }

    @Override
    public final String c() {
        return "DELETE FROM `past_year_question_bookmark_groups` WHERE `groupId` = ?";
    }

    /**
     * Only the group id is bound, to the single placeholder. In SQL, `groupId = NULL` is never
     * true, so a null id deletes nothing.
     */
    @Override
    public final void e(final StatementBinder statement, final Object entity) {
        final PastYearQuestionBookmarkGroup group = (PastYearQuestionBookmarkGroup) entity;
        if (group.getGroupId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, group.getGroupId());
        }
    }
}
