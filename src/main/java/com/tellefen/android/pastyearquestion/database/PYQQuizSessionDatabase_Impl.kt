/*
 * Concrete Room database behind PYQQuizSessionDatabase, holding one table, sessions, keyed by
 * quizId. createOpenHelper wires a RoomOpenHelper delegate that creates the table, validates the
 * stored schema against the expected columns, and on open records the connection, starts
 * invalidation tracking and runs the registered callbacks. sessions is also the only table tracked
 * for change notifications and the only one cleared by clearAllTables. getSessionDao lazily builds
 * a single SessionDaoImpl tied to this database.
 */
package com.tellefen.android.pastyearquestion.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

@Suppress("ALL")
class PYQQuizSessionDatabase_Impl : PYQQuizSessionDatabase() {

    @Volatile
    @JvmField
    var sessionDao: SessionDaoImpl? = null

    override fun createOpenHelper(configuration: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val callback = RoomOpenHelper(
            configuration,
            object : RoomOpenHelper.Delegate(1) {
                override fun createAllTables(db: SupportSQLiteDatabase) {
                    // All nine columns are NOT NULL and quizId alone is the primary key, so
                    // storing a second session with an existing quizId conflicts with the row
                    // already there.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `sessions` (`quizId` TEXT NOT NULL, `title` TEXT NOT NULL, `lastQuestionId` TEXT NOT NULL, `language` TEXT NOT NULL, `timeSpent` INTEGER NOT NULL, `maxTime` INTEGER NOT NULL, `state` TEXT NOT NULL, `startedAt` INTEGER NOT NULL, `lastUpdatedAt` INTEGER NOT NULL, PRIMARY KEY(`quizId`))")
                    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    // This identity hash must equal the one passed to RoomOpenHelper below; changing the
                    // schema means changing both together.
                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cdc4550e15d8f37701660db149a744ad')")
                }

                override fun onPostMigrate(db: SupportSQLiteDatabase) {
                    dropFtsSyncTriggers(db)
                }

                override fun dropAllTables(db: SupportSQLiteDatabase) {
                    db.execSQL("DROP TABLE IF EXISTS `sessions`")
                }

                override fun onCreate(db: SupportSQLiteDatabase) {
                }

                override fun onOpen(db: SupportSQLiteDatabase) {
                    // The database is stored before the tracker and the callbacks run, so they all see
                    // the opened connection.
                    this@PYQQuizSessionDatabase_Impl.mDatabase = db
                    // Starting the tracker on this connection lets observers registered on
                    // sessions be notified when that table is written.
                    internalInitInvalidationTracker(db)
                    // mCallbacks is nullable, so the loop runs only when callbacks were
                    // registered.
                    this@PYQQuizSessionDatabase_Impl.mCallbacks?.let { callbacks ->
                        for (cb in callbacks) {
                            cb.onOpen(db)
                        }
                    }
                }

                override fun onPreMigrate(db: SupportSQLiteDatabase) {}

                override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                    // Expected shape of sessions, one entry per column, with a capacity matching
                    // the nine columns. true marks NOT NULL, and the fourth argument is the
                    // primary-key position: 1 for quizId and 0 for the other eight.
                    val _columnsSessions = HashMap<String, TableInfo.Column>(9)
                    _columnsSessions.put(
                        "quizId", TableInfo.Column("quizId", "TEXT", true, 1, null, 1)
                    )
                    _columnsSessions.put(
                        "title", TableInfo.Column("title", "TEXT", true, 0, null, 1)
                    )
                    _columnsSessions.put(
                        "lastQuestionId", TableInfo.Column(
                            "lastQuestionId", "TEXT", true, 0, null, 1
                        )
                    )
                    _columnsSessions.put(
                        "language", TableInfo.Column("language", "TEXT", true, 0, null, 1)
                    )
                    _columnsSessions.put(
                        "timeSpent", TableInfo.Column("timeSpent", "INTEGER", true, 0, null, 1)
                    )
                    _columnsSessions.put(
                        "maxTime", TableInfo.Column("maxTime", "INTEGER", true, 0, null, 1)
                    )
                    _columnsSessions.put(
                        "state", TableInfo.Column("state", "TEXT", true, 0, null, 1)
                    )
                    _columnsSessions.put(
                        "startedAt", TableInfo.Column("startedAt", "INTEGER", true, 0, null, 1)
                    )
                    _columnsSessions.put(
                        "lastUpdatedAt", TableInfo.Column(
                            "lastUpdatedAt", "INTEGER", true, 0, null, 1
                        )
                    )
                    // No foreign keys and no indices
                    val _infoSessions =
                        TableInfo("sessions", _columnsSessions, HashSet(0), HashSet(0))
                    // Reads the table's actual columns, foreign keys and indices from the opened
                    // database for comparison.
                    val _existingSessions =
                        TableInfo.read(db, "sessions")
                    // Any difference fails validation, such as a missing column or one that allows
                    // null. The message names the entity class and prints both the expected and
                    // the found table.
                    if (!_infoSessions.equals(_existingSessions)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "sessions(com.tellefen.android.pastyearquestion.mixed.PYQQuizSession.SessionEntity).\n Expected:\n$_infoSessions\n Found:\n$_existingSessions"
                        )
                    }
                    return RoomOpenHelper.ValidationResult(true, null)
                }
            },
            "cdc4550e15d8f37701660db149a744ad",
            "374926a418797741edd004b23f214236"
        )
        // The helper gets the configured file name and the callback above; the database file
        // itself is opened only when it is first requested through the helper.
        val _sqLiteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(callback)
            .build()
        return configuration.sqliteOpenHelperFactory.create(_sqLiteConfig)
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        // There are no shadow tables and no views, so only writes to sessions invalidate
        // observers.
        return InvalidationTracker(
            this, HashMap(0), HashMap(0), "sessions"
        )
    }

    /**
     * Deletes every row but keeps the table. endTransaction sits in finally, so a failing DELETE
     * ends the transaction without it being marked successful, which rolls it back.
     */
    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            db.execSQL("DELETE FROM `sessions`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    /**
     * Returns an empty list, so this database contributes no auto migrations.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return Arrays.asList(*arrayOf<Migration>())
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        return hashSetOf()
    }

    /**
     * SessionDao is registered with an empty list, meaning it requires no type converters.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>().apply {
        this[SessionDao::class.java] = Collections.emptyList()
    }

    /**
     * Same double-checked locking as the database singleton: the second null check inside
     * synchronized stops two threads from each building a SessionDaoImpl.
     */
    override fun getSessionDao(): SessionDao = sessionDao ?: synchronized(this) {
        sessionDao ?: SessionDaoImpl(this).also { sessionDao = it }
    }
}
