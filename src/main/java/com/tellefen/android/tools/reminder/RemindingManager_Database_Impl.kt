/*
 * Room database implementation for reminders at schema version 1. createOpenHelper wires a
 * RoomOpenHelper delegate that creates or drops the single reminders table and records the
 * identity hash in Room's master table. On open, the delegate hands the database to the
 * invalidation tracker and then to any registered callbacks. The DAO is created once, lazily, and
 * shared. clearAllTables empties the table inside a transaction, then checkpoints and compacts the
 * file.
 */
package com.tellefen.android.tools.reminder

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomMasterTable
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * The `tools-db` database: one table, `reminders`, with the eight columns that ReminderDaoImpl
 * reads and writes.
 */
@Suppress("ALL")
class RemindingManager_Database_Impl : RemindingManager.Database() {

    /**
     * Volatile, so once the double-checked creation in reminderDao sets this field, every thread
     * sees it.
     */
    @Volatile
    private var reminderDao: RemindingManager.Database.ReminderDao? = null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val callback = RoomOpenHelper(
            config,
            object : RoomOpenHelper.Delegate(1) {
                override fun createAllTables(db: SupportSQLiteDatabase) {
                    // Only id, title, text and status are NOT NULL, and id is the primary key, so
                    // inserting a second row with the same id conflicts.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `reminders` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `text` TEXT NOT NULL, `repeat` TEXT, `status` INTEGER NOT NULL, `nextOccurrence` INTEGER, `lastUpdateAt` INTEGER, `createdAt` INTEGER, PRIMARY KEY(`id`))")
                    db.execSQL(RoomMasterTable.CREATE_QUERY)
                    // Room compares this identity hash on later opens to detect that the schema on
                    // disk differs from the one expected.
                    db.execSQL(RoomMasterTable.createInsertQuery("5d1c8e6a7b2f4c3e9a0b1d2c3e4f5a6b"))
                }

                override fun dropAllTables(db: SupportSQLiteDatabase) {
                    db.execSQL("DROP TABLE IF EXISTS `reminders`")
                }

                override fun onCreate(db: SupportSQLiteDatabase) {}

                // The database field and the invalidation tracker are set before the user
                // callbacks run, so a callback can already query the database and observe changes.
                override fun onOpen(db: SupportSQLiteDatabase) {
                    mDatabase = db
                    internalInitInvalidationTracker(db)
                    mCallbacks?.forEach { it.onOpen(db) }
                }

                // Removes Room's FTS sync triggers before a migration runs.
                override fun onPreMigrate(db: SupportSQLiteDatabase) {
                    dropFtsSyncTriggers(db)
                }

                override fun onPostMigrate(db: SupportSQLiteDatabase) {}

                override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult =
                    RoomOpenHelper.ValidationResult(true, null)
            },
            "5d1c8e6a7b2f4c3e9a0b1d2c3e4f5a6b",
            "a6b5f4e3c2d1b0a9e3c4f2b7a6e8c1d5"
        )
        // config.name is passed through unchanged; a null name gives an in-memory database.
        val sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(callback)
            .build()
        return config.sqliteOpenHelperFactory.create(sqliteConfig)
    }

    /**
     * No shadow tables or views are registered; only the reminders table is tracked for change
     * notifications.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(0), HashMap(0), "reminders")

    override fun clearAllTables() {
        // Throws when called on the main thread, because the delete, the checkpoint and VACUUM all
        // block.
        super.assertNotMainThread()
        val db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            db.execSQL("DELETE FROM `reminders`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // This runs in finally, after the transaction ends. The WAL checkpoint flushes the
            // write-ahead log into the main file even when the delete failed.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite cannot run VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open.
            if (!db.inTransaction()) db.execSQL("VACUUM")
        }
    }

    /**
     * The DAO needs no type converters, so its list is empty.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> =
        hashMapOf(RemindingManager.Database.ReminderDao::class.java to emptyList())

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = hashSetOf()

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
        emptyList()

    /**
     * Double-checked locking: the unsynchronized read serves later calls without locking, and the
     * second read inside the lock stops two threads from each building a DAO.
     */
    override fun reminderDao(): RemindingManager.Database.ReminderDao = reminderDao ?: synchronized(this) {
        reminderDao ?: ReminderDaoImpl(this).also { reminderDao = it }
    }
}
