package com.tellefen.android.pastyearquestion.database

import android.content.Context
import androidx.compose.foundation.text.c1_2
import androidx.room.f
import androidx.room.k_2
import androidx.room.t_2
import androidx.sqlite.db.framework.b_2
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap

@Suppress("ALL")
class PYQQuizSessionDatabase_Impl : PYQQuizSessionDatabase() {

    @Volatile
    @JvmField
    var sessionDao: SessionDaoImpl? = null

    override fun e(configuration: f): a3.c_2 {
        val callback = t_2(
            configuration,
            object : t_2.a_2(1) {
                override fun a(db: b_2) {
                    // quizId is the primary key, so at most one session row exists per quiz; every
                    // column is NOT NULL.
                    db.D("CREATE TABLE IF NOT EXISTS `sessions` (`quizId` TEXT NOT NULL, `title` TEXT NOT NULL, `lastQuestionId` TEXT NOT NULL, `language` TEXT NOT NULL, `timeSpent` INTEGER NOT NULL, `maxTime` INTEGER NOT NULL, `state` TEXT NOT NULL, `startedAt` INTEGER NOT NULL, `lastUpdatedAt` INTEGER NOT NULL, PRIMARY KEY(`quizId`))")
                    db.D("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    // This identity hash must equal the one passed to t_2 below; changing the
                    // schema means changing both together.
                    db.D("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cdc4550e15d8f37701660db149a744ad')")
                }

                override fun f(db: b_2) {
                    yd.b_2.l(db)
                }

                override fun b(db: b_2) {
                    // Drops the whole sessions table, so every stored session is lost when this
                    // runs.
                    db.D("DROP TABLE IF EXISTS `sessions`")
                    g?.let {
                        for (i in it.indices) {
                            g!![i].javaClass
                        }
                    }
                }

                override fun c(db: b_2) {
                    g?.let {
                        for (i in it.indices) {
                            g!![i].javaClass
                        }
                    }
                }

                override fun d(db: b_2) {
                    // The database is stored before m(db) and the callbacks run, so they all see
                    // the opened connection.
                    this@PYQQuizSessionDatabase_Impl.a = db
                    m(db)
                    g?.let {
                        g!!.forEach { callback ->
                            callback.a(db)
                        }
                    }
                }

                override fun e() {}

                override fun g(db: b_2): t_2.b_2 {
                    // Capacity 9 matches the nine columns of the sessions table.
                    val _columnsSessions = HashMap<String, y2.a_2.a_3>(9)
                    _columnsSessions.put(
                        "quizId", y2.a_2.a_3("quizId", "TEXT", true, 1, null, 1)
                    )
                    _columnsSessions.put(
                        "title", y2.a_2.a_3("title", "TEXT", true, 0, null, 1)
                    )
                    _columnsSessions.put(
                        "lastQuestionId", y2.a_2.a_3(
                            "lastQuestionId", "TEXT", true, 0, null, 1
                        )
                    )
                    _columnsSessions.put(
                        "language", y2.a_2.a_3("language", "TEXT", true, 0, null, 1)
                    )
                    _columnsSessions.put(
                        "timeSpent", y2.a_2.a_3("timeSpent", "INTEGER", true, 0, null, 1)
                    )
                    _columnsSessions.put(
                        "maxTime", y2.a_2.a_3("maxTime", "INTEGER", true, 0, null, 1)
                    )
                    _columnsSessions.put(
                        "state", y2.a_2.a_3("state", "TEXT", true, 0, null, 1)
                    )
                    _columnsSessions.put(
                        "startedAt", y2.a_2.a_3("startedAt", "INTEGER", true, 0, null, 1)
                    )
                    _columnsSessions.put(
                        "lastUpdatedAt", y2.a_2.a_3(
                            "lastUpdatedAt", "INTEGER", true, 0, null, 1
                        )
                    )
                    // No foreign keys and no indices
                    val _infoSessions =
                        y2.a_2("sessions", _columnsSessions, HashSet(0), HashSet(0))
                    val _existingSessions =
                        y2.a_2.a(db, "sessions")
                    // Any difference between these column definitions and the table on disk fails
                    // the open with both listed; keep them in step with the CREATE TABLE above.
                    if (!_infoSessions.equals(_existingSessions)) {
                        return t_2.b_2(
                            false,
                            "sessions(com.tellefen.android.pastyearquestion.mixed.PYQQuizSession.SessionEntity).\n Expected:\n$_infoSessions\n Found:\n$_existingSessions"
                        )
                    }
                    return t_2.b_2(true, null)
                }
            },
            "cdc4550e15d8f37701660db149a744ad",
            "374926a418797741edd004b23f214236"
        )
        val context: Context = configuration.a
        val _sqLiteConfig = a3.c_2.b_2(context, configuration.b, callback, false, false)
        return configuration.c.g(_sqLiteConfig)
    }

    override fun d(): k_2 {
        // sessions is the only table named here, the same single table the schema creates.
        return k_2(
            this, HashMap(0), HashMap(0), "sessions"
        )
    }

    override fun f(autoMigrationSpecsMap: LinkedHashMap<Class<*>, Any?>): List<w2.a_2> {
        return Arrays.asList(*arrayOf<w2.a_2>())
    }

    override fun h(): Set<Class<out c1_2>> {
        return hashSetOf()
    }

    override fun i(): Map<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>().apply {
        // SessionDao is registered with an empty list.
        this[SessionDao::class.java] = Collections.emptyList()
    }

    override fun getSessionDao(): SessionDao = sessionDao ?: synchronized(this) {
        sessionDao ?: SessionDaoImpl(this).also { sessionDao = it }
    }
}
