/*
 * Deletes a practice session row matched only by practiceId, the single parameter, and ignores the
 * dates and state of the object passed in.
 */
package app.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionPracticeSession;

public final class PracticeSessionDeleteAdapter extends EntityDeletionOrUpdateAdapter<PastYearQuestionPracticeSession> {
    public PracticeSessionDeleteAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `past_year_question_practice_sessions` WHERE `practiceId` = ?";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final PastYearQuestionPracticeSession value) {
        final PastYearQuestionPracticeSession session = (PastYearQuestionPracticeSession) value;
        // A null practiceId binds NULL, and practiceId = NULL matches no row in SQL, so such a
        // session deletes nothing. The explicit check keeps null away from bindString.
        if (session.getPracticeId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, session.getPracticeId());
        }
    }
}
