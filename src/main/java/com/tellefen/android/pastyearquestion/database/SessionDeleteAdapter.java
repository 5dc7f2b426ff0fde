/*
 * Deletes rows of sessions by quizId: for each session given to the adapter, bind puts its id in
 * the single placeholder of the DELETE.
 */
package com.tellefen.android.pastyearquestion.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import sessions.QuizSession;

public final class SessionDeleteAdapter extends EntityDeletionOrUpdateAdapter<QuizSession> {
    public SessionDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `sessions` WHERE `quizId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, QuizSession obj) {
        String str = obj.getQuizId();
        // A null id binds NULL, and quizId = NULL matches no row, so nothing is deleted for it.
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
    }
}
