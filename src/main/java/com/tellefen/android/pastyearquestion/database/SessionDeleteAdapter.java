package com.tellefen.android.pastyearquestion.database;

import app.sqlite.StatementBinder;

import androidx.room.h_2;
import androidx.room.q_2;

import sessions.Session;

/**
 * Deletes sessions by quizId only. The other fields of each Session are ignored.
 */
public final class SessionDeleteAdapter extends h_2 {
    public SessionDeleteAdapter(q_2 database) {
        super(database, 0);
    }

    @Override
    public final String c() {
        return "DELETE FROM `sessions` WHERE `quizId` = ?";
    }

    @Override
    public final void e(StatementBinder statement, Object obj) {
        String str = ((Session) obj).quizId;
        // A null quizId binds NULL, which matches no row, so that session is not deleted.
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
    }
}
