/*
 * Shared delete statement that removes every bookmark row in the group bound to its single
 * parameter. The DAO holds it as deleteByGroupStatement.
 */
package app.database.dao;

import androidx.room.RoomDatabase;

public final class DeleteByGroupStatement extends androidx.room.SharedSQLiteStatement {
    public DeleteByGroupStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM past_year_question_bookmarked WHERE groupId = ?";
    }

}
