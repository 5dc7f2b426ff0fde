/*
 * Reads and writes practice sessions in past_year_question_practice_sessions through Room. Each
 * query method acquires a pooled RoomSQLiteQuery, binds its arguments and hands a Callable to
 * CoroutinesRoom, passing false for reads and true for writes so that writes run in a transaction.
 * observeSessionCount returns a Flow that re-runs its count when the table changes. A session's
 * PracticeState is flattened into two columns, state_lastQuestionId and state_userState, the
 * second holding the user-state map as JSON text. Its two Dates are stored as longs through
 * Converters.
 */
package app.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.core.AppConfig;
import app.database.converter.Converters;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.testanalysis.Question;
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionPracticeSession;
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionPracticeSession.PracticeState;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;
import java.util.List;

public final class PracticeSessionDao_Impl implements PracticeSessionDao {

    /**
     * Reached by the insert adapter through PracticeSessionDao_Impl.this before the static
     * Converters.toTimestamp calls.
     */
    public final Converters __converters;
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<PastYearQuestionPracticeSession> __insertAdapterOfPastYearQuestionPracticeSession;
    public final PracticeSessionDeleteAdapter __deletionAdapterOfPastYearQuestionPracticeSession;

    public PracticeSessionDao_Impl(RoomDatabase __db) {
        this.__converters = new Converters();
        this.__db = __db;
        this.__insertAdapterOfPastYearQuestionPracticeSession = new EntityInsertionAdapter<PastYearQuestionPracticeSession>(
                __db) {

            @Override
            public final String createQuery() {
                // INSERT OR REPLACE replaces a row that conflicts on a unique key, so inserting a
                // session with an existing key overwrites it. The placeholders run practiceId,
                // lastAttempted, firstAttempted, lastQuestionId, userState.
                return "INSERT OR REPLACE INTO `past_year_question_practice_sessions` (`practiceId`,`lastAttempted`,`firstAttempted`,`state_lastQuestionId`,`state_userState`) VALUES (?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement supportSQLiteStatement, PastYearQuestionPracticeSession value) {
                PastYearQuestionPracticeSession pastYearQuestionPracticeSession = (PastYearQuestionPracticeSession) value;
                // Each nullable value is checked so that null is bound with bindNull instead of
                // reaching bindString or bindLong.
                if (pastYearQuestionPracticeSession.getPracticeId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1,
                            pastYearQuestionPracticeSession.getPracticeId());
                }
                Converters converters = PracticeSessionDao_Impl.this.__converters;
                Date date = pastYearQuestionPracticeSession.getLastAttempted();
                converters.getClass();
                // Parameter 2 is lastAttempted and parameter 3 is firstAttempted. Each is the Long
                // from Converters.toTimestamp, or NULL when that Long is null.
                Long delegate = Converters.toTimestamp(date);
                if (delegate == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindLong(2, delegate);
                }
                Converters converters2 = PracticeSessionDao_Impl.this.__converters;
                Date date2 = pastYearQuestionPracticeSession.getFirstAttempted();
                converters2.getClass();
                Long delegate2 = Converters.toTimestamp(date2);
                if (delegate2 == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindLong(3, delegate2);
                }
                PracticeState state = pastYearQuestionPracticeSession.getState();
                // When a state is present, parameters 4 and 5 come from it and the returns end
                // bind there. When there is no state, control falls through and both are bound as
                // NULL.
                if (state != null) {
                    if (state.getLastQuestionId() == null) {
                        supportSQLiteStatement.bindNull(4);
                    } else {
                        supportSQLiteStatement.bindString(4, state.getLastQuestionId());
                    }
                    Map<String, Question.UserPracticeState> userState = state.getUserState();
                    // The user-state map is written as JSON text by AppConfig.gson. A null map is
                    // never passed to toJson, so the column gets NULL.
                    String json = userState != null ? AppConfig.gson.toJson(userState) : null;
                    if (json == null) {
                        supportSQLiteStatement.bindNull(5);
                        return;
                    } else {
                        supportSQLiteStatement.bindString(5, json);
                        return;
                    }
                }
                // Reached only when getState returned null, leaving both state columns NULL.
                supportSQLiteStatement.bindNull(4);
                supportSQLiteStatement.bindNull(5);
            }
        };
        // Delete statements come from PracticeSessionDeleteAdapter, which matches rows by
        // practiceId alone.
        this.__deletionAdapterOfPastYearQuestionPracticeSession = new PracticeSessionDeleteAdapter(
                __db);
        new EntityDeletionOrUpdateAdapter<PastYearQuestionPracticeSession>(
                __db) {

            @Override
            public final String createQuery() {
                return "UPDATE OR REPLACE `past_year_question_practice_sessions` SET `practiceId` = ?,`lastAttempted` = ?,`firstAttempted` = ?,`state_lastQuestionId` = ?,`state_userState` = ? WHERE `practiceId` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement supportSQLiteStatement, PastYearQuestionPracticeSession value) {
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
                    supportSQLiteStatement.bindLong(2, delegate);
                }
                Converters converters2 = PracticeSessionDao_Impl.this.__converters;
                Date date2 = pastYearQuestionPracticeSession.getFirstAttempted();
                converters2.getClass();
                Long delegate2 = Converters.toTimestamp(date2);
                if (delegate2 == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindLong(3, delegate2);
                }
                PracticeState state = pastYearQuestionPracticeSession.getState();
                if (state != null) {
                    if (state.getLastQuestionId() == null) {
                        supportSQLiteStatement.bindNull(4);
                    } else {
                        supportSQLiteStatement.bindString(4, state.getLastQuestionId());
                    }
                    Map<String, Question.UserPracticeState> userState = state.getUserState();
                    String json = userState != null ? AppConfig.gson.toJson(userState) : null;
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
        // COUNT(practiceId) skips rows whose practiceId is NULL, whereas observeSessionCount uses
        // COUNT(*) and counts every row.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(practiceId) FROM past_year_question_practice_sessions", 0);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Integer count;

                Cursor cursor = DBUtil.query(PracticeSessionDao_Impl.this.__db, statement, false, null);
                try {
                    // A count query returns one row, so null comes back only for an empty cursor
                    // or a NULL column.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        count = cursor.getInt(0);
                        return count;
                    }
                    count = null;
                    return count;

                } finally {
                    // Cursor close and statement release sit in finally, so both happen even if
                    // reading throws. The released statement goes back to Room's pool.
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public final Flow<Integer> observeSessionCount() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM past_year_question_practice_sessions", 0);
        // The Flow re-runs SessionIntQuery whenever Room reports a write to
        // past_year_question_practice_sessions, so collectors see the count after each change.
        return CoroutinesRoom.createFlow(this.__db, false,
                new String[]{"past_year_question_practice_sessions"},
                new SessionIntQuery(this, statement));
    }

    @Override
    public final Object getAllSessionStates(Continuation<? super List<PastYearQuestionPracticeSession>> continuation) {
        // The projection order is state_lastQuestionId, state_userState, practiceId,
        // lastAttempted, firstAttempted. These are the indices 0 to 4 that SessionListCallable
        // reads by position, so reordering the columns changes what lands in each field.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `state_lastQuestionId`, `state_userState`, `past_year_question_practice_sessions`.`practiceId` AS `practiceId`, `past_year_question_practice_sessions`.`lastAttempted` AS `lastAttempted`, `past_year_question_practice_sessions`.`firstAttempted` AS `firstAttempted` FROM past_year_question_practice_sessions", 0);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(),
                new SessionListCallable(this, statement), continuation);
    }

    @Override
    public final Object getSessionById(String id, Continuation<? super PastYearQuestionPracticeSession> continuation) {
        // A null id binds NULL, and practiceId = NULL matches no row, so the lookup then finds
        // nothing.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM past_year_question_practice_sessions WHERE practiceId = ?", 1);
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(),
                new SessionChapterQuery(this, statement), continuation);
    }

    @Override
    public final Object insertSession(
            final PastYearQuestionPracticeSession session,
            Continuation<? super Unit> continuation) {
        // Passing true runs SessionChapterInserter inside a transaction. insertSessions does the
        // same, handing the whole array to InsertSessionsCallable.
        return CoroutinesRoom.execute(this.__db, true, new SessionChapterInserter(this, session), continuation);
    }

    @Override
    public final Object insertSessions(
            final PastYearQuestionPracticeSession[] sessions,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new InsertSessionsCallable(this, sessions), continuation);
    }
}
