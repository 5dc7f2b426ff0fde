package com.tellefen.android.pastyearquestion.database;

import app.sqlite.StatementBinder;

import app.core.AppConfig;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.h_2;
import androidx.room.q_2;
import androidx.room.u_2;
import androidx.room.w_2;

import app.testanalysis.Question;

import callables.ObserveSessionCallable;

import converters.Converters;

import gg.l_2;

import java.util.Date;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import sessions.Session;

import yd.b_2;

/**
 * DAO for the sessions table.
 */
public final class SessionDaoImpl implements PYQQuizSessionDatabase.SessionDao {
    public final Converters converters = new Converters();
    public final q_2 database;
    public final h_2 insertionAdapter;
    public final SessionDeleteAdapter deletionAdapter;

    public SessionDaoImpl(q_2 db) {
        this.database = db;
        // INSERT OR REPLACE means a row that conflicts on a unique column is deleted and the new
        // one is written, so saving a session again overwrites it.
        this.insertionAdapter = new h_2(db, 1) {
            @Override
            public final String c() {
                return "INSERT OR REPLACE INTO `sessions` (`quizId`,`title`,`lastQuestionId`,`language`,`timeSpent`,`maxTime`,`state`,`startedAt`,`lastUpdatedAt`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void e(StatementBinder statement, Object obj) {
                Session session = (Session) obj;
                String str = session.quizId;
                if (str == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, str);
                }
                String str2 = session.title;
                if (str2 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, str2);
                }
                String str3 = session.lastQuestionId;
                if (str3 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, str3);
                }
                String str4 = session.language;
                if (str4 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, str4);
                }
                // This binder takes the value first and the index second, unlike bindString and
                // bindNull.
                statement.bindLong(session.timeSpent, 5);
                statement.bindLong(session.maxTime, 6);
                SessionDaoImpl dao = SessionDaoImpl.this;
                // The result is unused. The call only throws if converters is null, because the
                // converter methods are static.
                dao.converters.getClass();
                Map<String, Question.UserState> map = session.state;
                // A null state map is stored as SQL NULL, not as serialized text.
                String str5 = null;
                if (map != null) {
                    str5 = AppConfig.gson.h(map);
                }
                if (str5 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, str5);
                }
                dao.converters.getClass();
                // A null date is stored as SQL NULL.
                Long v = Converters.dateToTimestamp(session.startedAt);
                if (v == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(v, 8);
                }
                Long v2 = Converters.dateToTimestamp(session.lastUpdatedAt);
                if (v2 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(v2, 9);
                }
            }
        };
        this.deletionAdapter = new SessionDeleteAdapter(db);
    }

    @Override
    public final Object getSession(final String str, Continuation<? super Session> continuation) {
        TreeMap<Integer, u_2> treeMap = u_2.E;
        final u_2 sqlQuery = u_2.a_2.a(1, "SELECT * FROM sessions WHERE quizId = ? LIMIT 1");
        // A null quizId binds NULL. Because "quizId = NULL" never matches in SQL, the lookup then
        // yields null.
        if (str == null) {
            sqlQuery.Y(1);
        } else {
            sqlQuery.E(1, str);
        }
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return bb.d_2.Z(this.database, cancellationSignal, new Callable<Session>() {
            public final Session call() throws Exception {
                Long l = null;
                SessionDaoImpl dao = SessionDaoImpl.this;
                q_2 db = dao.database;
                Converters converters = dao.converters;
                u_2 statement = sqlQuery;
                Cursor query = b_2.H(db, statement, false);
                try {
                    int columnIndex = b_2.u(query, "quizId");
                    int columnIndex2 = b_2.u(query, "title");
                    int columnIndex3 = b_2.u(query, "lastQuestionId");
                    int columnIndex4 = b_2.u(query, "language");
                    int columnIndex5 = b_2.u(query, "timeSpent");
                    int columnIndex6 = b_2.u(query, "maxTime");
                    int columnIndex7 = b_2.u(query, "state");
                    int columnIndex8 = b_2.u(query, "startedAt");
                    int columnIndex9 = b_2.u(query, "lastUpdatedAt");
                    Session session = null;
                    // When no row matches, session stays null and null is returned.
                    if (query.moveToFirst()) {
                        String string = query.isNull(columnIndex) ? null : query.getString(columnIndex);
                        String string2 = query.isNull(columnIndex2) ? null : query.getString(columnIndex2);
                        String string3 = query.isNull(columnIndex3) ? null : query.getString(columnIndex3);
                        String string4 = query.isNull(columnIndex4) ? null : query.getString(columnIndex4);
                        long j = query.getLong(columnIndex5);
                        long j2 = query.getLong(columnIndex6);
                        String string5 = query.isNull(columnIndex7) ? null : query.getString(columnIndex7);
                        converters.getClass();
                        Map<String, Question.UserState> state = Converters.fromStateJson(string5);
                        Long l2 = query.isNull(columnIndex8) ? null : Long.valueOf(query.getLong(columnIndex8));
                        Date fromTimestamp = Converters.fromTimestamp(l2);
                        // l starts as null, so a NULL lastUpdatedAt passes null to fromTimestamp.
                        if (!query.isNull(columnIndex9)) {
                            l = Long.valueOf(query.getLong(columnIndex9));
                        }
                        session = new Session(string, string2, string3, string4, j, j2, state, fromTimestamp, Converters.fromTimestamp(l));
                    }
                    return session;
                } finally {
                    // The cursor is closed and statement.f() runs even if reading a column throws.
                    query.close();
                    statement.f();
                }
            }
        }, continuation);
    }

    @Override
    public final w_2 observeSession(String str) {
        TreeMap<Integer, u_2> treeMap = u_2.E;
        u_2 sqlQuery = u_2.a_2.a(1, "SELECT * FROM sessions WHERE quizId = ? LIMIT 1");
        // Unlike getSession, str is bound with E directly and never as NULL.
        sqlQuery.E(1, str);
        return this.database.e.b(new String[]{"sessions"}, false, new ObserveSessionCallable(this, sqlQuery));
    }

    @Override
    public final Object insertAll(final Session[] sessionArr, Continuation<? super l_2> continuation) {
        return bb.d_2.a0(this.database, new Callable<l_2>() {
            public final l_2 call() throws Exception {
                SessionDaoImpl dao = SessionDaoImpl.this;
                q_2 db = dao.database;
                // c(), q() and l() bracket the batch. q() is reached only if h() returns without
                // throwing, and l() runs in every case.
                db.c();
                try {
                    dao.insertionAdapter.h(sessionArr);
                    db.q();
                    return l_2.a;
                } finally {
                    db.l();
                }
            }
        }, continuation);
    }

    @Override
    public final Object deleteAll(final Session[] sessionArr, Continuation<? super l_2> continuation) {
        return bb.d_2.a0(this.database, new Callable<l_2>() {
            public final l_2 call() throws Exception {
                SessionDaoImpl dao = SessionDaoImpl.this;
                q_2 db = dao.database;
                // Same bracketing as insertAll: q() is skipped if f() throws, and l() always runs.
                db.c();
                try {
                    dao.deletionAdapter.f(sessionArr);
                    db.q();
                    return l_2.a;
                } finally {
                    db.l();
                }
            }
        }, continuation);
    }
}
