package app.database.dao;

import androidx.room.h_2;
import androidx.room.q_2;
import app.sqlite.StatementBinder;
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionPracticeSession;

public final class PracticeSessionDeleteAdapter extends h_2 {
    public PracticeSessionDeleteAdapter(final q_2 database) {
        super(database, 0);
    }

    @Override
    public final String c() {
        return "DELETE FROM `past_year_question_practice_sessions` WHERE `practiceId` = ?";
    }

    /**
     * Only practiceId is bound, to the single placeholder. In SQL, `practiceId = NULL` is never
     * true, so a session with a null id deletes nothing.
     */
    @Override
    public final void e(final StatementBinder statement, final Object value) {
        final PastYearQuestionPracticeSession session = (PastYearQuestionPracticeSession) value;
        if (session.getPracticeId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, session.getPracticeId());
        }
    }
}
