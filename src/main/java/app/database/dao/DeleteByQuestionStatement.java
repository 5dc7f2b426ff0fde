/*
 * Shared delete statement that removes every bookmark row whose questionId equals its one bound
 * parameter, whatever group the row is in.
 */
package app.database.dao;

import androidx.room.RoomDatabase;

public final class DeleteByQuestionStatement extends androidx.room.SharedSQLiteStatement {
    public DeleteByQuestionStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM past_year_question_bookmarked WHERE questionId = ?";
    }

}
