/*
 * Stores quiz sessions in the Room table sessions and reads them back as a single row, as live
 * updates or a page at a time. Writes go through two adapters: the insertion adapter binds all
 * nine columns for INSERT OR REPLACE, and SessionDeleteAdapter deletes by quizId. readSession is
 * the one row mapper behind every read. It parses the state column from JSON with the shared Gson
 * instance and turns the two timestamp columns into dates through Converters. Suspending reads and
 * writes run through CoroutinesRoom.execute, and the writes are bracketed in an explicit
 * transaction.
 */
package com.tellefen.android.pastyearquestion.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.core.AppConfig;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.paging.PagingState;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.testanalysis.Question;

import app.database.converter.Converters;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import sessions.QuizSession;

public final class SessionDaoImpl implements PYQQuizSessionDatabase.SessionDao {
    public final Converters converters = new Converters();
    public final RoomDatabase database;
    /**
     * Because the SQL is INSERT OR REPLACE, a session that conflicts with an existing row on a
     * unique or primary key replaces that row instead of failing.
     */
    public final EntityInsertionAdapter<QuizSession> insertionAdapter;
    public final SessionDeleteAdapter deletionAdapter;

    public SessionDaoImpl(RoomDatabase db) {
        this.database = db;
        this.insertionAdapter = new EntityInsertionAdapter<QuizSession>(db) {
            @Override
            public final String createQuery() {
                // Placeholders 1 to 9 follow this column list, and bind must fill them in the same
                // order.
                return "INSERT OR REPLACE INTO `sessions` (`quizId`,`title`,`lastQuestionId`,`language`,`timeSpent`,`maxTime`,`state`,`startedAt`,`lastUpdatedAt`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, QuizSession session) {
                // Each nullable string is checked first and bound as SQL NULL instead of being
                // passed to bindString.
                String str = session.getQuizId();
                if (str == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, str);
                }
                String str2 = session.getTitle();
                if (str2 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, str2);
                }
                String str3 = session.getLastQuestionId();
                if (str3 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, str3);
                }
                String str4 = session.getLanguage();
                if (str4 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, str4);
                }
                // timeSpent and maxTime are bound as plain numbers with no NULL case.
                statement.bindLong(5, session.getTimeSpent());
                statement.bindLong(6, session.getMaxTime());
                // The state map is stored as JSON text. The null check keeps a missing map as NULL
                // instead of the text Gson writes for null.
                Map<String, Question.UserState> map = session.getState();
                String str5 = null;
                if (map != null) {
                    str5 = AppConfig.gson.toJson(map);
                }
                if (str5 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, str5);
                }
                // Both dates are stored as the numbers Converters.toTimestamp returns, and a null
                // result binds NULL.
                Long v = Converters.toTimestamp(session.getStartedAt());
                if (v == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, v);
                }
                Long v2 = Converters.toTimestamp(session.getLastUpdatedAt());
                if (v2 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, v2);
                }
            }
        };
        this.deletionAdapter = new SessionDeleteAdapter(db);
    }

    /** The session of the cursor's current row. */
    final QuizSession readSession(Cursor query) {
        // Columns are found by name, so any query whose result holds these nine columns can be
        // read in any column order. A missing column throws here.
        int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "quizId");
        int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "title");
        int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "lastQuestionId");
        int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "language");
        int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "timeSpent");
        int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "maxTime");
        int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "state");
        int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "startedAt");
        int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "lastUpdatedAt");
        Long l = null;
        String string = query.isNull(columnIndex) ? null : query.getString(columnIndex);
        String string2 = query.isNull(columnIndex2) ? null : query.getString(columnIndex2);
        String string3 = query.isNull(columnIndex3) ? null : query.getString(columnIndex3);
        String string4 = query.isNull(columnIndex4) ? null : query.getString(columnIndex4);
        // These two columns are read without a null check, so they are expected to hold numbers.
        long j = query.getLong(columnIndex5);
        long j2 = query.getLong(columnIndex6);
        String string5 = query.isNull(columnIndex7) ? null : query.getString(columnIndex7);
        // The TypeToken makes Gson build a Map of Question.UserState values instead of generic
        // nested maps.
        Map<String, Question.UserState> state = string5 == null ? null
                : AppConfig.gson.fromJson(string5, new TypeToken<Map<String, Question.UserState>>() {}.getType());
        Long l2 = query.isNull(columnIndex8) ? null : Long.valueOf(query.getLong(columnIndex8));
        Date fromTimestamp = Converters.toDate(l2);
        // l starts as null, so a NULL lastUpdatedAt passes null to toDate.
        if (!query.isNull(columnIndex9)) {
            l = Long.valueOf(query.getLong(columnIndex9));
        }
        return new QuizSession(string, string2, string3, string4, j, j2, state, fromTimestamp, Converters.toDate(l));
    }

    @Override
    public final Object getSession(final String str, Continuation<? super QuizSession> continuation) {
        // LIMIT 1 returns at most one row even if several rows share the quizId.
        final RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM sessions WHERE quizId = ? LIMIT 1", 1);
        // A null id binds NULL, and quizId = NULL is never true in SQL, so the result is then
        // null.
        if (str == null) {
            sqlQuery.bindNull(1);
        } else {
            sqlQuery.bindString(1, str);
        }
        // The signal is handed to CoroutinesRoom.execute so the query can be cancelled along with
        // the calling coroutine.
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<QuizSession>() {
            public final QuizSession call() throws Exception {
                Cursor query = DBUtil.query(database, sqlQuery, false, null);
                try {
                    QuizSession session = null;
                    // An empty result gives null instead of a session.
                    if (query.moveToFirst()) {
                        session = readSession(query);
                    }
                    return session;
                } finally {
                    // The cursor is closed and the query released even if reading a column throws.
                    query.close();
                    sqlQuery.release();
                }
            }
        }, continuation);
    }

    @Override
    public final LiveData<QuizSession> observeSession(String str) {
        final RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM sessions WHERE quizId = ? LIMIT 1", 1);
        // Unlike getSession, str is bound directly and never as NULL.
        sqlQuery.bindString(1, str);
        // The LiveData reruns call when the sessions table changes while it is observed, reusing
        // the same bound query each time.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"sessions"}, false, new Callable<QuizSession>() {
            public final QuizSession call() throws Exception {
                Cursor query = DBUtil.query(database, sqlQuery, false, null);
                try {
                    return query.moveToFirst() ? readSession(query) : null;
                } finally {
                    query.close();
                }
            }

            // The shared query is released only when this callable is finalized, because every
            // rerun needs it still bound.
            @Override
            protected void finalize() {
                sqlQuery.release();
            }
        });
    }

    @Override
    public final PagingSource<Integer, QuizSession> getAttemptedQuizzes() {
        // The sessions, last used first, a page at a time; a change to the table invalidates the
        // source.
        return new PagingSource<Integer, QuizSession>() {
            // Any change to sessions invalidates this source, so paging discards it and asks for a
            // new one.
            private final androidx.room.InvalidationTracker.Observer observer = new androidx.room.InvalidationTracker.Observer(new String[]{"sessions"}) {
                @Override
                public void onInvalidated(java.util.Set<String> tables) {
                    invalidate();
                }
            };

            {
                // A weak observer lets the tracker drop it once this source is no longer
                // referenced.
                database.getInvalidationTracker().addWeakObserver(observer);
            }

            @Override
            public Integer getRefreshKey(PagingState<Integer, QuizSession> state) {
                // A null refresh key makes a refresh load with a null key, which starts again at
                // offset 0.
                return null;
            }

            @Override
            public Object load(LoadParams<Integer> params, Continuation<? super LoadResult<Integer, QuizSession>> continuation) {
                // The paging key is a row offset; a null key, as on the first load, means the top
                // of the list.
                final int offset = params.getKey() == null ? 0 : params.getKey();
                final int size = params.getLoadSize();
                final RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM sessions ORDER BY lastUpdatedAt DESC LIMIT ? OFFSET ?", 2);
                sqlQuery.bindLong(1, size);
                sqlQuery.bindLong(2, offset);
                return CoroutinesRoom.execute(database, false, new CancellationSignal(), new Callable<LoadResult<Integer, QuizSession>>() {
                    public final LoadResult<Integer, QuizSession> call() {
                        Cursor query = DBUtil.query(database, sqlQuery, false, null);
                        try {
                            List<QuizSession> sessions = new ArrayList<>();
                            while (query.moveToNext()) sessions.add(readSession(query));
                            // With a load size of 20, offset 0 has no previous key and offset 40
                            // gives 20. A full page of 20 rows at offset 40 gives next key 60,
                            // while fewer than 20 rows ends paging.
                            return new LoadResult.Page<>(sessions, offset == 0 ? null : Math.max(0, offset - size),
                                    sessions.size() < size ? null : offset + sessions.size());
                        } finally {
                            query.close();
                            sqlQuery.release();
                        }
                    }
                }, continuation);
            }
        };
    }

    @Override
    public final Object insertAll(final QuizSession[] sessionArr, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            public final Unit call() throws Exception {
                SessionDaoImpl dao = SessionDaoImpl.this;
                RoomDatabase db = dao.database;
                // beginTransaction, setTransactionSuccessful and endTransaction bracket the batch.
                // setTransactionSuccessful is reached only if insert returns without throwing, and
                // endTransaction runs in every case.
                db.beginTransaction();
                try {
                    // Each session in the array is inserted in turn; an empty array inserts
                    // nothing but still commits.
                    dao.insertionAdapter.insert(sessionArr);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object deleteAll(final QuizSession[] sessionArr, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            public final Unit call() throws Exception {
                SessionDaoImpl dao = SessionDaoImpl.this;
                RoomDatabase db = dao.database;
                // Same bracketing as insertAll.
                db.beginTransaction();
                try {
                    // Each session is deleted by its quizId, and a session with no matching row
                    // changes nothing.
                    dao.deletionAdapter.handleMultiple(sessionArr);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }
}
