package app.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.Callable;

import androidx.room.h_2;
import androidx.room.q_2;
import androidx.room.u_2;
import app.core.AppConfig;
import app.database.converter.Converters;
import app.sqlite.StatementBinder;
import app.testanalysis.Question;
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionPracticeSession;
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionPracticeSession.PracticeState;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.t0_2;

public final class PracticeSessionDao_Impl implements PracticeSessionDao {

    public final Converters __converters;
    public final q_2 __db;
    public final h_2 __insertAdapterOfPastYearQuestionPracticeSession;
    public final PracticeSessionDeleteAdapter __deleteAdapterOfPastYearQuestionPracticeSession;

    public PracticeSessionDao_Impl(q_2 __db) {
        this.__converters = new Converters();
        this.__db = __db;
        // Insert adapter. A row clashing on a unique key is replaced. Positions follow the column
        // list: 1 practiceId, 2 lastAttempted, 3 firstAttempted, then 4 and 5 for the flattened
        // state.
        this.__insertAdapterOfPastYearQuestionPracticeSession = new h_2(
                __db,
                1) {

            @Override
            public final String c() {
                return "INSERT OR REPLACE INTO `past_year_question_practice_sessions` (`practiceId`,`lastAttempted`,`firstAttempted`,`state_lastQuestionId`,`state_userState`) VALUES (?,?,?,?,?)";
            }

            @Override
            public final void e(StatementBinder supportSQLiteStatement, Object value) {
                PastYearQuestionPracticeSession pastYearQuestionPracticeSession = (PastYearQuestionPracticeSession) value;
                if (pastYearQuestionPracticeSession.getPracticeId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1,
                            pastYearQuestionPracticeSession.getPracticeId());
                }
                Converters converters = PracticeSessionDao_Impl.this.__converters;
                Date date = pastYearQuestionPracticeSession.getLastAttempted();
                converters.getClass();
                // Dates are stored as the Long from toTimestamp, and a null result binds NULL.
                Long delegate = Converters.toTimestamp(date);
                if (delegate == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindLong(delegate, 2);
                }
                Converters converters2 = PracticeSessionDao_Impl.this.__converters;
                Date date2 = pastYearQuestionPracticeSession.getFirstAttempted();
                converters2.getClass();
                Long delegate2 = Converters.toTimestamp(date2);
                if (delegate2 == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindLong(delegate2, 3);
                }
                // With a state present, both state columns are bound and the method returns early.
                // The trailing NULL binds run only when state is null.
                PracticeState state = pastYearQuestionPracticeSession.getState();
                if (state != null) {
                    if (state.getLastQuestionId() == null) {
                        supportSQLiteStatement.bindNull(4);
                    } else {
                        supportSQLiteStatement.bindString(4, state.getLastQuestionId());
                    }
                    Map<String, Question.UserPracticeState> userState = state.getUserState();
                    // A null map binds NULL without touching AppConfig.gson. SessionListCallable
                    // reads this column back through Converters.toUserStateMap.
                    String json = userState != null ? AppConfig.gson.h(userState) : null;
                    if (json == null) {
                        supportSQLiteStatement.bindNull(5);
                        return;
                    } else {
                        supportSQLiteStatement.bindString(5, json);
                        return;
                    }
                }
                supportSQLiteStatement.bindNull(4);
                supportSQLiteStatement.bindNull(5);
            }
        };
        this.__deleteAdapterOfPastYearQuestionPracticeSession = new PracticeSessionDeleteAdapter(
                __db);
        new h_2(
                __db,
                0) {

            @Override
            public final String c() {
                return "UPDATE OR REPLACE `past_year_question_practice_sessions` SET `practiceId` = ?,`lastAttempted` = ?,`firstAttempted` = ?,`state_lastQuestionId` = ?,`state_userState` = ? WHERE `practiceId` = ?";
            }

            @Override
            public final void e(StatementBinder supportSQLiteStatement, Object value) {
                PastYearQuestionPracticeSession pastYearQuestionPracticeSession = (PastYearQuestionPracticeSession) value;
                if (pastYearQuestionPracticeSession.getPracticeId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1,
                            pastYearQuestionPracticeSession.getPracticeId());
                }
                Converters converters = PracticeSessionDao_Impl.this.__converters;
                Date date = pastYearQuestionPracticeSession.getLastAttempted();
                converters.getClass();
                Long delegate = Converters.toTimestamp(date);
                if (delegate == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindLong(delegate, 2);
                }
                Converters converters2 = PracticeSessionDao_Impl.this.__converters;
                Date date2 = pastYearQuestionPracticeSession.getFirstAttempted();
                converters2.getClass();
                Long delegate2 = Converters.toTimestamp(date2);
                if (delegate2 == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindLong(delegate2, 3);
                }
                PracticeState state = pastYearQuestionPracticeSession.getState();
                if (state != null) {
                    if (state.getLastQuestionId() == null) {
                        supportSQLiteStatement.bindNull(4);
                    } else {
                        supportSQLiteStatement.bindString(4, state.getLastQuestionId());
                    }
                    Map<String, Question.UserPracticeState> userState = state.getUserState();
                    String json = userState != null ? AppConfig.gson.h(userState) : null;
                    if (json == null) {
                        supportSQLiteStatement.bindNull(5);
                    } else {
                        supportSQLiteStatement.bindString(5, json);
                    }
                } else {
                    supportSQLiteStatement.bindNull(4);
                    supportSQLiteStatement.bindNull(5);
                }
                if (pastYearQuestionPracticeSession.getPracticeId() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6,
                            pastYearQuestionPracticeSession.getPracticeId());
                }
            }
        };
    }

    @Override
    public final Object countSessions(Continuation<? super Integer> continuation) {
        // COUNT(practiceId) skips rows with a NULL practiceId. observeSessionCount uses COUNT(*),
        // so the two counts can differ.
        u_2 statement = u_2.a_2.a(0,
                "SELECT COUNT(practiceId) FROM past_year_question_practice_sessions");
        return bb.d_2.Z(this.__db, new CancellationSignal(), new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Integer count;

                Cursor cursor = yd.b_2.H(PracticeSessionDao_Impl.this.__db, statement, false);
                try {
                    // COUNT without GROUP BY always yields one row, so null only covers a cursor
                    // that returns nothing.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        count = cursor.getInt(0);
                        return count;
                    }
                    count = null;
                    return count;

                } finally {
                    cursor.close();
                    statement.f();
                }
            }
        }, continuation);
    }

    @Override
    public final t0_2 observeSessionCount() {
        // Counts every row, including rows whose practiceId is NULL.
        u_2 statement = u_2.a_2.a(0, "SELECT COUNT(*) FROM past_year_question_practice_sessions");
        // Names the only table the query reads; keep the list and the query in step.
        return bb.d_2.R(this.__db,
                new String[]{"past_year_question_practice_sessions"},
                new SessionCountFlowCallable(this, statement));
    }

    @Override
    public final Object getAllSessionStates(BatchContinuation continuation) {
        // This column order fixes the indices SessionListCallable reads: the state columns at 0
        // and 1, then practiceId, lastAttempted and firstAttempted. Reordering the select breaks
        // that mapping.
        u_2 statement = u_2.a_2.a(0,
                "SELECT `state_lastQuestionId`, `state_userState`, `past_year_question_practice_sessions`.`practiceId` AS `practiceId`, `past_year_question_practice_sessions`.`lastAttempted` AS `lastAttempted`, `past_year_question_practice_sessions`.`firstAttempted` AS `firstAttempted` FROM past_year_question_practice_sessions");
        return bb.d_2.Z(this.__db, new CancellationSignal(),
                new SessionListCallable(this, statement), continuation);
    }

    @Override
    public final Object getSessionById(String id, SessionLookupContinuation continuation) {
        u_2 statement = u_2.a_2.a(1,
                "SELECT * FROM past_year_question_practice_sessions WHERE practiceId = ?");
        // In SQL, `practiceId = NULL` never matches, so a null id finds no session.
        if (id == null) {
            statement.Y(1);
        } else {
            statement.E(1, id);
        }
        return bb.d_2.Z(this.__db, new CancellationSignal(),
                new SessionByIdCallable(this, statement), continuation);
    }

    @Override
    public final Object insertSession(
            final PastYearQuestionPracticeSession session,
            SessionSaveContinuation continuation) {
        return bb.d_2.a0(this.__db, new InsertSessionCallable(this, session), continuation);
    }

    @Override
    public final Object insertSessions(
            final PastYearQuestionPracticeSession[] sessions,
            BatchContinuation continuation) {
        return bb.d_2.a0(this.__db, new InsertSessionsCallable(this, sessions), continuation);
    }
}
