/*
 * Turns every row of the session-state query into a PastYearQuestionPracticeSession, reading
 * columns by fixed position. It therefore fits only a query whose projection is
 * state_lastQuestionId, state_userState, practiceId, lastAttempted, firstAttempted in that order.
 * The cursor is closed and the statement released when call ends, whether or not reading
 * succeeded.
 */
package app.database.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.database.converter.Converters;
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionPracticeSession;
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionPracticeSession.PracticeState;

public final class SessionListCallable implements Callable {
    public final RoomSQLiteQuery _statement;
    public final PracticeSessionDao_Impl dao;

    public SessionListCallable(final PracticeSessionDao_Impl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this._statement = statement;
    }

    @Override
    public final Object call() throws Exception {
        final Cursor _cursor = DBUtil.query(
                this.dao.__db, this._statement, false, null
        );
        try {
            // The list is sized by the cursor's row count; an empty table yields an empty list,
            // not null.
            final ArrayList result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String practiceId;
                if (_cursor.isNull(2)) {
                    practiceId = null;
                } else {
                    practiceId = _cursor.getString(2);
                }
                // Index 3 is lastAttempted and index 4 is firstAttempted. A NULL column reaches
                // Converters.toDate as a null Long instead of being read with getLong.
                final Date date = Converters.toDate(_cursor.isNull(3) ? null : Long.valueOf(_cursor.getLong(3)));
                final Date date2 = Converters.toDate(_cursor.isNull(4) ? null : Long.valueOf(_cursor.getLong(4)));
                final String lastQuestionId;
                if (_cursor.isNull(0)) {
                    lastQuestionId = null;
                } else {
                    lastQuestionId = _cursor.getString(0);
                }
                final String userState;
                if (_cursor.isNull(1)) {
                    userState = null;
                } else {
                    userState = _cursor.getString(1);
                }
                // A PracticeState is built for every row, even when both state columns are NULL.
                // The user-state text goes through Converters.toUserStateMap, and the dates are
                // passed in the order lastAttempted, then firstAttempted.
                result.add(new PastYearQuestionPracticeSession(
                        practiceId,
                        new PracticeState(
                                lastQuestionId,
                                Converters.toUserStateMap(userState)
                        ),
                        date, date2));
            }
            return result;
        } finally {
            _cursor.close();
            this._statement.release();
        }
    }
}
