/*
 * Implements what Room calls on PastYearQuestionDatabase: opening the SQLite file, creating,
 * dropping, checking and clearing its tables, tracking changes and creating the DAOs. The schema
 * is written once in TABLES as Table and Column values. create() turns a table into CREATE TABLE
 * SQL and info() into the TableInfo that onValidateSchema compares with what is on disk, so
 * creation and checking follow the same list. Each DAO getter builds its DAO on first call and
 * returns that object afterwards.
 */
package com.tellefen.android.pastyearquestion.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.database.dao.BookmarkDao
import app.database.dao.BookmarkGroupDao_Impl
import app.database.dao.PastYearBookmarkDaoImpl
import app.database.dao.PastYearQuestionTestDao
import app.database.dao.PastYearQuestionTestDaoImpl
import app.database.dao.PracticeSessionDao
import app.database.dao.QuestionDao
import app.database.dao.PracticeSessionDao_Impl

/**
 * Room's implementation of [PastYearQuestionDatabase], written by hand like
 * PYQQuizSessionDatabase_Impl: the four tables its DAOs name.
 */
@Suppress("ALL")
class PastYearQuestionDatabase_Impl : PastYearQuestionDatabase() {

    @Volatile
    private var practiceSessionDao: PracticeSessionDao? = null

    @Volatile
    private var bookmarkDao: BookmarkDao? = null

    @Volatile
    private var questionDao: QuestionDao? = null

    @Volatile
    private var testDao: PastYearQuestionTestDao? = null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Schema version 1; the delegate is given the identity and legacy hashes below, which
        // RoomOpenHelper checks against room_master_table on later opens.
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // TABLES order is used here, in drops, clears, validation and the invalidation
                // tracker alike.
                for (table in TABLES) {
                    db.execSQL(table.create())
                }
                // Room's bookkeeping table holds the identity hash, so later opens can tell
                // whether the schema on disk matches this code.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            // Only the tables in TABLES are dropped; room_master_table is left in place.
            override fun dropAllTables(db: SupportSQLiteDatabase) {
                for (table in TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `${table.name}`")
                }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {}

            // The database is stored and the tracker started on it before the registered callbacks
            // run, so a callback can already query through Room.
            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
                mCallbacks?.forEach { it.onOpen(db) }
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {}

            override fun onPostMigrate(db: SupportSQLiteDatabase) {}

            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // Each table on disk must have the columns written here; a difference fails the
                // open with both listed.
                for (table in TABLES) {
                    // A table missing from disk reads back with no columns, so it also fails this
                    // comparison.
                    val expected = table.info()
                    val existing = TableInfo.read(db, table.name)
                    // Any difference TableInfo's equality sees, such as a changed type,
                    // nullability or key position, stops at the first table that differs.
                    if (expected != existing) {
                        return RoomOpenHelper.ValidationResult(
                            false, "${table.name}.\n Expected:\n$expected\n Found:\n$existing"
                        )
                    }
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, IDENTITY_HASH, LEGACY_HASH)
        val configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(callback)
            .build()
        // The open helper comes from the factory in Room's configuration, named after the
        // configured file, with the callback above handling create, open and validation.
        return config.sqliteOpenHelperFactory.create(configuration)
    }

    /**
     * Every table in TABLES is watched; the two empty maps mean no shadow tables and no views.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(0), HashMap(0), *TABLES.map { it.name }.toTypedArray())

    /**
     * Deletes run inside one transaction, so either all four tables are emptied or none.
     */
    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            for (table in TABLES) {
                db.execSQL("DELETE FROM `${table.name}`")
            }
            setTransactionSuccessful()
        } finally {
            endTransaction()
            // A full WAL checkpoint moves the log into the main file so the VACUUM that follows
            // works on it; close releases the query's cursor.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Each DAO is listed with an empty list: none of them needs a type converter.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> =
        HashMap<Class<*>, List<Class<*>>>().apply {
            put(PracticeSessionDao::class.java, emptyList())
            put(BookmarkDao::class.java, emptyList())
            put(QuestionDao::class.java, emptyList())
            put(PastYearQuestionTestDao::class.java, emptyList())
        }

    /**
     * No auto-migrations and no specs for them, so schema version 1 is the only one this class can
     * open.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

    override fun getAutoMigrations(
        autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>
    ): List<Migration> = ArrayList()

    /**
     * Same double-checked pattern as getInstance, with the database itself as the lock, so each
     * getter creates at most one DAO.
     */
    override fun practiceSessionDao(): PracticeSessionDao = practiceSessionDao ?: synchronized(this) {
        practiceSessionDao ?: PracticeSessionDao_Impl(this).also { practiceSessionDao = it }
    }

    override fun bookmarkDao(): BookmarkDao = bookmarkDao ?: synchronized(this) {
        bookmarkDao ?: BookmarkGroupDao_Impl(this).also { bookmarkDao = it }
    }

    override fun questionDao(): QuestionDao = questionDao ?: synchronized(this) {
        questionDao ?: PastYearBookmarkDaoImpl(this).also { questionDao = it }
    }

    override fun testDao(): PastYearQuestionTestDao = testDao ?: synchronized(this) {
        testDao ?: PastYearQuestionTestDaoImpl(this).also { testDao = it }
    }

    /**
     * One table: its name, its columns (name, type, not null, position in the primary key).
     */
    class Table(val name: String, vararg val columns: Column) {
        /**
         * Example: past_year_question_bookmark_groups gives CREATE TABLE IF NOT EXISTS
         * `past_year_question_bookmark_groups` (`groupId` TEXT NOT NULL, `title` TEXT NOT NULL,
         * `createdAt` INTEGER NOT NULL, PRIMARY KEY(`groupId`)).
         */
        fun create(): String {
            // Key columns are ordered by their position, not by where they appear:
            // past_year_question_bookmarked gives PRIMARY KEY(`questionId`, `groupId`) from
            // positions 1 and 2.
            val keys = columns.filter { it.primaryKey > 0 }.sortedBy { it.primaryKey }
            return "CREATE TABLE IF NOT EXISTS `$name` (" +
                columns.joinToString(", ") { "`${it.name}` ${it.type}" + if (it.notNull) " NOT NULL" else "" } +
                ", PRIMARY KEY(" + keys.joinToString(", ") { "`${it.name}`" } + "))"
        }

        fun info(): TableInfo = TableInfo(
            name,
            columns.associate {
                // Columns are keyed by name with no default value; the two empty sets mean no
                // foreign keys and no indices are expected.
                it.name to TableInfo.Column(it.name, it.type, it.notNull, it.primaryKey, null, TableInfo.CREATED_FROM_ENTITY)
            },
            HashSet(0),
            HashSet(0)
        )
    }

    /**
     * primaryKey 0 leaves the column out of the key; 1, 2 and so on give its place in a composite
     * key.
     */
    class Column(val name: String, val type: String, val notNull: Boolean, val primaryKey: Int = 0)

    companion object {
        /**
         * Written into room_master_table when tables are created and passed to RoomOpenHelper
         * together with LEGACY_HASH.
         */
        const val IDENTITY_HASH = "5b0d4c1f3f7e4a1b9e2c6d8a7f3b1c2d"
        const val LEGACY_HASH = "9a1e2f3d4c5b6a7980a1b2c3d4e5f607"

        /**
         * In the tests table, columns prefixed performance_ and metadata_ hold the fields of
         * nested objects, and only testId and metadata_isStrict are NOT NULL; in practice sessions
         * only state_lastQuestionId may be null.
         */
        val TABLES = listOf(
            Table(
                "past_year_question_bookmarked",
                Column("questionId", "TEXT", true, 1),
                Column("groupId", "TEXT", true, 2),
                Column("title", "TEXT", true),
                Column("subTitle", "TEXT", true),
                Column("excerpt", "TEXT", true),
                Column("type", "TEXT", true),
                Column("createdAt", "INTEGER", true)
            ),
            Table(
                "past_year_question_bookmark_groups",
                Column("groupId", "TEXT", true, 1),
                Column("title", "TEXT", true),
                Column("createdAt", "INTEGER", true)
            ),
            Table(
                "past_year_question_tests",
                Column("testId", "TEXT", true, 1),
                Column("title", "TEXT", false),
                Column("sections", "TEXT", false),
                Column("userState", "TEXT", false),
                Column("type", "TEXT", false),
                Column("time", "INTEGER", false),
                Column("performance_correct", "INTEGER", false),
                Column("performance_wrong", "INTEGER", false),
                Column("performance_unAttempt", "INTEGER", false),
                Column("performance_attempt", "INTEGER", false),
                Column("performance_positiveMarks", "REAL", false),
                Column("performance_negativeMarks", "REAL", false),
                Column("performance_maxPositiveMarks", "REAL", false),
                Column("performance_maxNegativeMarks", "REAL", false),
                Column("performance_maxTime", "INTEGER", false),
                Column("performance_timeTaken", "INTEGER", false),
                Column("performance_accuracy", "REAL", false),
                Column("performance_totalQuestions", "INTEGER", false),
                Column("metadata_id", "TEXT", false),
                Column("metadata_country", "TEXT", false),
                Column("metadata_examGroup", "TEXT", false),
                Column("metadata_exam", "TEXT", false),
                Column("metadata_subject", "TEXT", false),
                Column("metadata_chapter", "TEXT", false),
                Column("metadata_paperId", "TEXT", false),
                Column("metadata_paperTitle", "TEXT", false),
                Column("metadata_isStrict", "INTEGER", true)
            ),
            Table(
                "past_year_question_practice_sessions",
                Column("practiceId", "TEXT", true, 1),
                Column("lastAttempted", "INTEGER", true),
                Column("firstAttempted", "INTEGER", true),
                Column("state_lastQuestionId", "TEXT", false),
                Column("state_userState", "TEXT", true)
            )
        )
    }
}
