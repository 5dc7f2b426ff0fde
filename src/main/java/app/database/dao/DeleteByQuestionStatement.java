package app.database.dao;

import androidx.room.RoomDatabase;

/**
 * Removes a question's bookmarks in every group, matched on questionId alone.
 */
public final class DeleteByQuestionStatement extends androidx.room.y_2 {
    public DeleteByQuestionStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String c() {
        return "DELETE FROM past_year_question_bookmarked WHERE questionId = ?";
    }

}
