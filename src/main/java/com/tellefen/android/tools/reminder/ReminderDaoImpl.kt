/*
 * Stores Reminder objects in the SQLite table reminders through Room and reads them back as lists,
 * single rows or Flows. Writes go through two adapters defined here, the ReminderDeleteAdapter and
 * the shared delete-all statement; each binds a Reminder's fields to positional parameters. Reads
 * run a query, resolve column indices by name once per cursor and rebuild each Reminder row by
 * row. Both directions depend on the same encodings: dates as Long timestamps, repeat as JSON text
 * and status as its integer code, so write and read must stay in step. Every write method passes
 * true for the transaction flag, while reads pass false.
 */
package com.tellefen.android.tools.reminder

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.RoomDatabase
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.tellefen.android.tools.reminder.Reminder.ReminderStatus
import app.core.AppConfig
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * Implements the ReminderDao contract over one RoomDatabase. Every adapter and statement below is
 * built in the constructor from that same database, so they all share its connection pool and
 * invalidation tracking.
 */
class ReminderDaoImpl(newRoomDatabase: RoomDatabase) :
    RemindingManager.Database.ReminderDao {
    /**
     * Every execute, query and createFlow call goes through this database; createFlow also uses it
     * to learn when the reminders table changes.
     */
    val __db: RoomDatabase = newRoomDatabase

    /**
     * Used only on the read path, for fromJson on the repeat column and statusFromInt on the
     * status column. The write path encodes with AppConfig.gson and status.code instead, so each
     * decoder here must accept exactly what those encoders produce.
     */
    val enumConverter = RemindingManager.Database.Converters

    /**
     * Converts dates to nullable Long timestamps in the adapters' bind methods and back again in
     * every query through fromTimestamp.
     */
    val dateConverter = data.Converters()

    /**
     * With INSERT OR IGNORE, a reminder whose id already exists is skipped without an error and
     * the stored row keeps its old values. For example, calling insertNew twice with id "a" and
     * different titles leaves the first title in place.
     */
    val insertAdapter: EntityInsertionAdapter<Reminder> =
        object : EntityInsertionAdapter<Reminder>(newRoomDatabase) {
            override fun createQuery(): String =
                "INSERT OR IGNORE INTO `reminders` (`id`,`title`,`text`,`repeat`,`status`,`nextOccurrence`,`lastUpdateAt`,`createdAt`) VALUES (?,?,?,?,?,?,?,?)"

            // Parameter positions 1 to 8 follow the column order in createQuery, so a change to
            // the column list must be made in the query and in this method together.
            override fun bind(
                statement: SupportSQLiteStatement, entity: Reminder
            ) {
                if (entity.id == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, entity.id)
                }
                if (entity.title == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, entity.title)
                }
                if (entity.text == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, entity.text)
                }
                // repeat is stored as Gson JSON text, and a null repeat becomes a NULL column. The
                // read path turns the text back through enumConverter.fromJson.
                val repeat =
                    entity.repeat?.let { value -> AppConfig.gson.toJson(value) }
                if (repeat == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, repeat)
                }

                // status is always bound as its integer code and never as NULL; the queries decode
                // it with statusFromInt.
                statement.bindLong(5, entity.status.code.toLong())


                // A null date from toTimestamp is stored as NULL. The read path later applies !!
                // to each decoded date, so a NULL stored here makes every later read of that row
                // throw.
                val nextOccurrence =
                    dateConverter.toTimestamp(entity.nextOccurrence)
                if (nextOccurrence == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindLong(6, nextOccurrence)
                }
                val lastUpdateAt =
                    dateConverter.toTimestamp(entity.lastUpdateAt)
                if (lastUpdateAt == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, lastUpdateAt)
                }
                val createdAt = dateConverter.toTimestamp(entity.createdAt)
                if (createdAt == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, createdAt)
                }
            }
        }


    /**
     * Matches rows by id only. It serves both delete and insert, where it clears the old row
     * before the new one is written.
     */
    val deleteAdapter: EntityDeletionOrUpdateAdapter<Reminder> = ReminderDeleteAdapter(newRoomDatabase)


    /**
     * Rewrites all eight columns of the row whose id equals the entity's id. A reminder whose id
     * is not in the table changes no row. OR REPLACE means that if the update hits a unique
     * constraint on some other row, that row is removed rather than the statement failing.
     */
    val updateAdapter: EntityDeletionOrUpdateAdapter<Reminder> =
        object : EntityDeletionOrUpdateAdapter<Reminder>(newRoomDatabase) {
            override fun createQuery(): String =
                "UPDATE OR REPLACE `reminders` SET `id` = ?,`title` = ?,`text` = ?,`repeat` = ?,`status` = ?,`nextOccurrence` = ?,`lastUpdateAt` = ?,`createdAt` = ? WHERE `id` = ?"

            override fun bind(
                statement: SupportSQLiteStatement,
                entity: Reminder
            ) {
                // id is bound here as the new value and again at position 9 as the WHERE key. Both
                // come from entity.id, so an update can change every column except the row's
                // identity.
                if (entity.id == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, entity.id)
                }
                if (entity.title == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, entity.title)
                }
                if (entity.text == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, entity.text)
                }
                val repeat =
                    entity.repeat?.let { value -> AppConfig.gson.toJson(value) }
                if (repeat == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, repeat)
                }

                statement.bindLong(5, entity.status.code.toLong())


                val nextOccurrence =
                    dateConverter.toTimestamp(entity.nextOccurrence)
                if (nextOccurrence == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindLong(6, nextOccurrence)
                }

                val lastUpdateAt =
                    dateConverter.toTimestamp(entity.lastUpdateAt)
                if (lastUpdateAt == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, lastUpdateAt)
                }

                val createdAt = dateConverter.toTimestamp(entity.createdAt)
                if (createdAt == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, createdAt)
                }

                // Position 9 is the WHERE id = ? key. With a null id it binds NULL, and id = NULL
                // matches no row, so nothing is updated.
                if (entity.id == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, entity.id)
                }
            }
        }


    /**
     * A SharedSQLiteStatement compiles its DELETE once and reuses it. Each use must acquire it and
     * release it afterward, as deleteAll does in its finally block.
     */
    val deleteAllStatement = ReminderDeleteAllStatement(newRoomDatabase)

    /**
     * Inserts all given reminders in one transaction. Any reminder whose id is already stored is
     * silently ignored because of INSERT OR IGNORE, and an empty vararg writes nothing.
     */
    public override suspend fun insertNew(vararg reminder: Reminder) {
        CoroutinesRoom.execute(
            __db, true,
            object : Callable<Unit?> {
                @Throws(java.lang.Exception::class)
                public override fun call(): Unit {
                    insertAdapter.insert(reminder)
                }
            }
        )
    }

    /**
     * Replaces a row with the same id, in one transaction.
     */
    public override suspend fun insert(vararg reminder: Reminder) {
        // The flag true runs the delete and the insert in one transaction, so no reader sees the
        // row missing between the two steps.
        CoroutinesRoom.execute(
            __db, true,
            object : Callable<Unit?> {
                public override fun call(): Unit {
                    // The delete has to come first. The insert adapter uses OR IGNORE, so without
                    // this step an existing row would keep its old values. With two reminders
                    // sharing id "a" in one call, both deletes hit the same row, the first insert
                    // writes it and the second insert is ignored.
                    deleteAdapter.handleMultiple(reminder)
                    insertAdapter.insert(reminder)
                }
            }
        )
    }

    /**
     * Clears the table and returns the rows it held.
     */
    public override suspend fun deleteAll(): List<Reminder> = __db.withTransaction {
        // The read happens inside the same withTransaction block as the delete, so the returned
        // list holds exactly the rows this delete removes.
        val reminders = getAll()
        CoroutinesRoom.execute(
            __db, true,
            object : Callable<Unit?> {
                public override fun call(): Unit {
                    // The statement goes back in the finally block, so a failed
                    // executeUpdateDelete still leaves it free for the next deleteAll.
                    val _stmt = deleteAllStatement.acquire()
                    try {
                        _stmt.executeUpdateDelete()
                    } finally {
                        deleteAllStatement.release(_stmt)
                    }
                }
            }
        )
        // The list returned is the one read before the delete; it is empty when the table already
        // was.
        reminders
    }

    /**
     * Deletes each reminder by id in one transaction. Reminders that are not stored match no row
     * and are skipped without an error.
     */
    public override suspend fun delete(vararg reminder: Reminder) {
        CoroutinesRoom.execute(
            __db, true,
            object : Callable<Unit?> {
                @Throws(java.lang.Exception::class)
                public override fun call(): Unit {
                    deleteAdapter.handleMultiple(reminder)
                }
            }
        )
    }

    /**
     * Updates rows matched by id in one transaction, using the updateAdapter's OR REPLACE rule.
     * Reminders with no matching row are left out and are not inserted.
     */
    public override suspend fun update(vararg reminder: Reminder) {
        CoroutinesRoom.execute(
            __db, true,
            object : Callable<Unit?> {
                @Throws(java.lang.Exception::class)
                public override fun call(): Unit {
                    updateAdapter.handleMultiple(reminder)
                }
            }
        )
    }

    /**
     * Returns a Flow that runs the query on collection and again each time Room reports a change
     * to the reminders table. It emits the whole list with the newest createdAt first.
     */
    public override fun observeAll(): Flow<List<Reminder>> {
        // The statement is acquired once per Flow and reused by every re-run of call(). For that
        // reason it is released in finalize rather than in the finally block, unlike the one-shot
        // queries below.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
            "SELECT `reminders`.`id` AS `id`, `reminders`.`title` AS `title`, `reminders`.`text` AS `text`, `reminders`.`repeat` AS `repeat`, `reminders`.`status` AS `status`, `reminders`.`nextOccurrence` AS `nextOccurrence`, `reminders`.`lastUpdateAt` AS `lastUpdateAt`, `reminders`.`createdAt` AS `createdAt` FROM reminders ORDER BY createdAt DESC",
            0
        )
        // false means the query does not run inside a transaction; the table array is what Room
        // watches to decide when to re-run call().
        return CoroutinesRoom.createFlow(
            __db, false,
            arrayOf("reminders"),
            object : Callable<List<Reminder>> {
                @Throws(java.lang.Exception::class)
                public override fun call(): List<Reminder> {
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        // Column indices are looked up by name once per cursor, before the loop.
                        // getColumnIndexOrThrow throws IllegalArgumentException if the query's
                        // result has no such column.
                        val _cursorIndexOfId: Int = getColumnIndexOrThrow(
                            _cursor, "id"
                        )
                        val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(
                            _cursor, "title"
                        )
                        val _cursorIndexOfText: Int = getColumnIndexOrThrow(
                            _cursor, "text"
                        )
                        val _cursorIndexOfRepeat: Int = getColumnIndexOrThrow(
                            _cursor, "repeat"
                        )
                        val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(
                            _cursor, "status"
                        )
                        val _cursorIndexOfNextOccurrence: Int = getColumnIndexOrThrow(
                            _cursor, "nextOccurrence"
                        )
                        val _cursorIndexOfLastUpdateAt: Int = getColumnIndexOrThrow(
                            _cursor, "lastUpdateAt"
                        )
                        val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(
                            _cursor, "createdAt"
                        )
                        // getCount sets the initial capacity, so a table of 3 rows gives an
                        // ArrayList sized for 3 with no growth inside the loop.
                        val _result: MutableList<Reminder> =
                            ArrayList<Reminder>(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            val _item: Reminder

                            val _tmpId: String?
                            if (_cursor.isNull(_cursorIndexOfId)) {
                                _tmpId = null
                            } else {
                                _tmpId = _cursor.getString(_cursorIndexOfId)
                            }

                            val _tmpTitle: String?
                            if (_cursor.isNull(_cursorIndexOfTitle)) {
                                _tmpTitle = null
                            } else {
                                _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                            }

                            val _tmpText: String?
                            if (_cursor.isNull(_cursorIndexOfText)) {
                                _tmpText = null
                            } else {
                                _tmpText = _cursor.getString(_cursorIndexOfText)
                            }

                            var _tmpRepeat: String?
                            if (_cursor.isNull(_cursorIndexOfRepeat)) {
                                _tmpRepeat = null
                            } else {
                                _tmpRepeat = _cursor.getString(_cursorIndexOfRepeat)
                            }
                            // The repeat text is decoded by the same converter object that decodes
                            // status. A NULL column is passed in as null, and whatever fromJson
                            // returns goes to the !! below.
                            val _tmpRepeat_ =
                                enumConverter.fromJson(_tmpRepeat)

                            val _tmpStatus_: ReminderStatus
                            val _tmpStatus: Int
                            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus)
                            // status is read with getInt and has no NULL check; the integer goes
                            // straight to statusFromInt.
                            _tmpStatus_ = enumConverter.statusFromInt(_tmpStatus)

                            var _tmpNextOccurrence: Long?
                            if (_cursor.isNull(_cursorIndexOfNextOccurrence)) {
                                _tmpNextOccurrence = null
                            } else {
                                _tmpNextOccurrence = _cursor.getLong(_cursorIndexOfNextOccurrence)
                            }
                            val _tmpNextOccurrence_ =
                                dateConverter.fromTimestamp(_tmpNextOccurrence)

                            var _tmpLastUpdateAt: Long?
                            if (_cursor.isNull(_cursorIndexOfLastUpdateAt)) {
                                _tmpLastUpdateAt = null
                            } else {
                                _tmpLastUpdateAt = _cursor.getLong(_cursorIndexOfLastUpdateAt)
                            }
                            val _tmpLastUpdateAt_ =
                                dateConverter.fromTimestamp(_tmpLastUpdateAt)

                            val _tmpCreatedAt: Long?
                            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                                _tmpCreatedAt = null
                            } else {
                                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
                            }
                            val _tmpCreatedAt_ =
                                dateConverter.fromTimestamp(_tmpCreatedAt)
                            // Every field except status is unwrapped with !!. A NULL id, title,
                            // text or date, or a null result from fromJson, throws
                            // NullPointerException and fails this emission of the Flow.
                            _item = Reminder(
                                _tmpId!!, _tmpTitle!!, _tmpText!!, _tmpRepeat_!!,
                                _tmpStatus_, _tmpNextOccurrence_!!, _tmpLastUpdateAt_!!, _tmpCreatedAt_!!
                            )
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
                }

                // The statement stays with this Callable, so it is returned to Room's pool only
                // when the Callable itself is garbage collected.
                protected fun finalize() {
                    _statement.release()
                }
            })
    }

    /**
     * Returns every reminder whose stored status code equals status.code, in no stated order. A
     * status that no row holds gives an empty list.
     */
    public override suspend fun getRemindersByStatus(status: ReminderStatus):
            List<Reminder> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
            "SELECT * from reminders WHERE status = ?",
            1
        )

        // The bound value is the same status.code the adapters write, so the filter matches rows
        // written with that status.
        _statement.bindLong(1, status.code.toLong());
        // The signal is handed to CoroutinesRoom.execute together with the Callable; the cursor
        // query below itself is given null instead of this signal.
        val _cancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(
            __db, false, _cancellationSignal,
            object : Callable<List<Reminder>> {
                @Throws(java.lang.Exception::class)
                public override fun call(): List<Reminder> {
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        val _cursorIndexOfId: Int = getColumnIndexOrThrow(
                            _cursor, "id"
                        )
                        val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(
                            _cursor, "title"
                        )
                        val _cursorIndexOfText: Int = getColumnIndexOrThrow(
                            _cursor, "text"
                        )
                        val _cursorIndexOfRepeat: Int = getColumnIndexOrThrow(
                            _cursor, "repeat"
                        )
                        val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(
                            _cursor, "status"
                        )
                        val _cursorIndexOfNextOccurrence: Int = getColumnIndexOrThrow(
                            _cursor, "nextOccurrence"
                        )
                        val _cursorIndexOfLastUpdateAt: Int = getColumnIndexOrThrow(
                            _cursor, "lastUpdateAt"
                        )
                        val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(
                            _cursor, "createdAt"
                        )
                        val _result: MutableList<Reminder> =
                            ArrayList<Reminder>(_cursor.getCount())
                        // moveToNext starts before the first row, so an empty result skips the
                        // loop and returns an empty list.
                        while (_cursor.moveToNext()) {
                            val _item: Reminder

                            val _tmpId: String?
                            if (_cursor.isNull(_cursorIndexOfId)) {
                                _tmpId = null
                            } else {
                                _tmpId = _cursor.getString(_cursorIndexOfId)
                            }

                            val _tmpTitle: String?
                            if (_cursor.isNull(_cursorIndexOfTitle)) {
                                _tmpTitle = null
                            } else {
                                _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                            }

                            val _tmpText: String?
                            if (_cursor.isNull(_cursorIndexOfText)) {
                                _tmpText = null
                            } else {
                                _tmpText = _cursor.getString(_cursorIndexOfText)
                            }

                            var _tmpRepeat: String?
                            if (_cursor.isNull(_cursorIndexOfRepeat)) {
                                _tmpRepeat = null
                            } else {
                                _tmpRepeat = _cursor.getString(_cursorIndexOfRepeat)
                            }
                            val _tmpRepeat_ =
                                enumConverter.fromJson(_tmpRepeat)

                            val _tmpStatus_: ReminderStatus
                            val _tmpStatus: Int
                            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus)
                            _tmpStatus_ = enumConverter.statusFromInt(_tmpStatus)

                            var _tmpNextOccurrence: Long?
                            if (_cursor.isNull(_cursorIndexOfNextOccurrence)) {
                                _tmpNextOccurrence = null
                            } else {
                                _tmpNextOccurrence = _cursor.getLong(_cursorIndexOfNextOccurrence)
                            }
                            val _tmpNextOccurrence_ =
                                dateConverter.fromTimestamp(_tmpNextOccurrence)

                            var _tmpLastUpdateAt: Long?
                            if (_cursor.isNull(_cursorIndexOfLastUpdateAt)) {
                                _tmpLastUpdateAt = null
                            } else {
                                _tmpLastUpdateAt = _cursor.getLong(_cursorIndexOfLastUpdateAt)
                            }
                            val _tmpLastUpdateAt_ =
                                dateConverter.fromTimestamp(_tmpLastUpdateAt)

                            val _tmpCreatedAt: Long?
                            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                                _tmpCreatedAt = null
                            } else {
                                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
                            }
                            val _tmpCreatedAt_ =
                                dateConverter.fromTimestamp(_tmpCreatedAt)
                            // A row with a NULL in any !!-unwrapped column throws here, and the
                            // whole call fails rather than skipping that row.
                            _item = Reminder(
                                _tmpId!!, _tmpTitle!!, _tmpText!!, _tmpRepeat_!!,
                                _tmpStatus_, _tmpNextOccurrence_!!, _tmpLastUpdateAt_!!, _tmpCreatedAt_!!
                            )
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _cursor.close()
                        // This statement serves one call only, so it is released right after the
                        // cursor closes, even if mapping threw.
                        _statement.release()
                    }
                }
            }
        )
    }

    /**
     * Emits the reminder with this id, or null when none exists. The Flow re-runs after any change
     * to the reminders table, including changes to other rows, so it can emit the same value more
     * than once.
     */
    public override fun observeById(id: String): Flow<Reminder?> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
            "SELECT * from reminders WHERE id = ? LIMIT 1",
            1
        )

        // The id is bound once when the Flow is built; every re-run of call() uses this same
        // binding.
        _statement.bindString(1, id);

        return CoroutinesRoom.createFlow(
            __db, false,
            arrayOf("reminders"),
            object : Callable<Reminder?> {
                public override fun call(): Reminder? {
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        val _cursorIndexOfId: Int = getColumnIndexOrThrow(
                            _cursor, "id"
                        )
                        val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(
                            _cursor, "title"
                        )
                        val _cursorIndexOfText: Int = getColumnIndexOrThrow(
                            _cursor, "text"
                        )
                        val _cursorIndexOfRepeat: Int = getColumnIndexOrThrow(
                            _cursor, "repeat"
                        )
                        val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(
                            _cursor, "status"
                        )
                        val _cursorIndexOfNextOccurrence: Int = getColumnIndexOrThrow(
                            _cursor, "nextOccurrence"
                        )
                        val _cursorIndexOfLastUpdateAt: Int = getColumnIndexOrThrow(
                            _cursor, "lastUpdateAt"
                        )
                        val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(
                            _cursor, "createdAt"
                        )
                        val _result: Reminder?
                        if (_cursor.moveToFirst()) {

                            val _tmpId: String?
                            if (_cursor.isNull(_cursorIndexOfId)) {
                                _tmpId = null
                            } else {
                                _tmpId = _cursor.getString(_cursorIndexOfId)
                            }

                            val _tmpTitle: String?
                            if (_cursor.isNull(_cursorIndexOfTitle)) {
                                _tmpTitle = null
                            } else {
                                _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                            }

                            val _tmpText: String?
                            if (_cursor.isNull(_cursorIndexOfText)) {
                                _tmpText = null
                            } else {
                                _tmpText = _cursor.getString(_cursorIndexOfText)
                            }

                            var _tmpRepeat: String?
                            if (_cursor.isNull(_cursorIndexOfRepeat)) {
                                _tmpRepeat = null
                            } else {
                                _tmpRepeat = _cursor.getString(_cursorIndexOfRepeat)
                            }
                            val _tmpRepeat_ =
                                enumConverter.fromJson(_tmpRepeat)

                            val _tmpStatus_: ReminderStatus
                            val _tmpStatus: Int
                            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus)
                            _tmpStatus_ = enumConverter.statusFromInt(_tmpStatus)

                            var _tmpNextOccurrence: Long?
                            if (_cursor.isNull(_cursorIndexOfNextOccurrence)) {
                                _tmpNextOccurrence = null
                            } else {
                                _tmpNextOccurrence = _cursor.getLong(_cursorIndexOfNextOccurrence)
                            }
                            val _tmpNextOccurrence_ =
                                dateConverter.fromTimestamp(_tmpNextOccurrence)

                            var _tmpLastUpdateAt: Long?
                            if (_cursor.isNull(_cursorIndexOfLastUpdateAt)) {
                                _tmpLastUpdateAt = null
                            } else {
                                _tmpLastUpdateAt = _cursor.getLong(_cursorIndexOfLastUpdateAt)
                            }
                            val _tmpLastUpdateAt_ =
                                dateConverter.fromTimestamp(_tmpLastUpdateAt)

                            val _tmpCreatedAt: Long?
                            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                                _tmpCreatedAt = null
                            } else {
                                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
                            }
                            val _tmpCreatedAt_ =
                                dateConverter.fromTimestamp(_tmpCreatedAt)
                            _result = Reminder(
                                _tmpId!!, _tmpTitle!!, _tmpText!!, _tmpRepeat_!!,
                                _tmpStatus_, _tmpNextOccurrence_!!, _tmpLastUpdateAt_!!, _tmpCreatedAt_!!
                            )
                        } else {
                            _result = null
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
                }

                // As in observeAll, the statement outlives each call() and is released only when
                // this Callable is garbage collected.
                protected fun finalize() {
                    _statement.release()
                }
            })
    }

    /**
     * Looks up one reminder by id in a single query. A missing id gives null.
     */
    public override suspend fun getById(id: String?): Reminder? {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
            "SELECT * from reminders WHERE id = ? LIMIT 1",
            1
        )

        // A null id is bound as NULL, and in SQL id = NULL is never true, so getById(null) always
        // returns null.
        if (id == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, id)
        }
        val _cancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(
            __db, false, _cancellationSignal,
            object : Callable<Reminder?> {
                public override fun call(): Reminder? {
                    val _cursor: Cursor = query(__db, _statement, false, null)

                    try {
                        val _cursorIndexOfId: Int = getColumnIndexOrThrow(
                            _cursor, "id"
                        )
                        val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(
                            _cursor, "title"
                        )
                        val _cursorIndexOfText: Int = getColumnIndexOrThrow(
                            _cursor, "text"
                        )
                        val _cursorIndexOfRepeat: Int = getColumnIndexOrThrow(
                            _cursor, "repeat"
                        )
                        val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(
                            _cursor, "status"
                        )
                        val _cursorIndexOfNextOccurrence: Int = getColumnIndexOrThrow(
                            _cursor, "nextOccurrence"
                        )
                        val _cursorIndexOfLastUpdateAt: Int = getColumnIndexOrThrow(
                            _cursor, "lastUpdateAt"
                        )
                        val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(
                            _cursor, "createdAt"
                        )
                        // One row at most comes back because of LIMIT 1; moveToFirst decides
                        // between a mapped Reminder and null.
                        val _result: Reminder?
                        if (_cursor.moveToFirst()) {

                            val _tmpId: String?
                            if (_cursor.isNull(_cursorIndexOfId)) {
                                _tmpId = null
                            } else {
                                _tmpId = _cursor.getString(_cursorIndexOfId)
                            }

                            val _tmpTitle: String?
                            if (_cursor.isNull(_cursorIndexOfTitle)) {
                                _tmpTitle = null
                            } else {
                                _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                            }

                            val _tmpText: String?
                            if (_cursor.isNull(_cursorIndexOfText)) {
                                _tmpText = null
                            } else {
                                _tmpText = _cursor.getString(_cursorIndexOfText)
                            }

                            var _tmpRepeat: String?
                            if (_cursor.isNull(_cursorIndexOfRepeat)) {
                                _tmpRepeat = null
                            } else {
                                _tmpRepeat = _cursor.getString(_cursorIndexOfRepeat)
                            }
                            val _tmpRepeat_ =
                                enumConverter.fromJson(_tmpRepeat)

                            val _tmpStatus_: ReminderStatus
                            val _tmpStatus: Int
                            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus)
                            _tmpStatus_ = enumConverter.statusFromInt(_tmpStatus)

                            var _tmpNextOccurrence: Long?
                            if (_cursor.isNull(_cursorIndexOfNextOccurrence)) {
                                _tmpNextOccurrence = null
                            } else {
                                _tmpNextOccurrence = _cursor.getLong(_cursorIndexOfNextOccurrence)
                            }
                            val _tmpNextOccurrence_ =
                                dateConverter.fromTimestamp(_tmpNextOccurrence)

                            var _tmpLastUpdateAt: Long?
                            if (_cursor.isNull(_cursorIndexOfLastUpdateAt)) {
                                _tmpLastUpdateAt = null
                            } else {
                                _tmpLastUpdateAt = _cursor.getLong(_cursorIndexOfLastUpdateAt)
                            }
                            val _tmpLastUpdateAt_ =
                                dateConverter.fromTimestamp(_tmpLastUpdateAt)

                            val _tmpCreatedAt: Long?
                            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                                _tmpCreatedAt = null
                            } else {
                                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
                            }
                            val _tmpCreatedAt_ =
                                dateConverter.fromTimestamp(_tmpCreatedAt)
                            _result = Reminder(
                                _tmpId!!, _tmpTitle!!, _tmpText!!, _tmpRepeat_!!,
                                _tmpStatus_, _tmpNextOccurrence_!!, _tmpLastUpdateAt_!!, _tmpCreatedAt_!!
                            )
                        } else {
                            _result = null
                        }
                        return _result
                    } finally {
                        _cursor.close()
                        // The cursor is closed before the statement is released, and both happen
                        // whether mapping succeeded or threw.
                        _statement.release()
                    }
                }
            }
        )
    }

    /**
     * Reads every stored reminder. The query has no ORDER BY, so unlike observeAll the order of
     * the list is not defined. deleteAll also calls this method to collect the rows it is about to
     * remove.
     */
    public override suspend fun getAll(): List<Reminder> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
            "SELECT `reminders`.`id` AS `id`, `reminders`.`title` AS `title`, `reminders`.`text` AS `text`, `reminders`.`repeat` AS `repeat`, `reminders`.`status` AS `status`, `reminders`.`nextOccurrence` AS `nextOccurrence`, `reminders`.`lastUpdateAt` AS `lastUpdateAt`, `reminders`.`createdAt` AS `createdAt` from reminders",
            0
        )
        val _cancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(
            __db, false, _cancellationSignal,
            object : Callable<List<Reminder>> {
                @Throws(java.lang.Exception::class)
                public override fun call(): List<Reminder> {
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        val _cursorIndexOfId: Int = getColumnIndexOrThrow(
                            _cursor, "id"
                        )
                        val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(
                            _cursor, "title"
                        )
                        val _cursorIndexOfText: Int = getColumnIndexOrThrow(
                            _cursor, "text"
                        )
                        val _cursorIndexOfRepeat: Int = getColumnIndexOrThrow(
                            _cursor, "repeat"
                        )
                        val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(
                            _cursor, "status"
                        )
                        val _cursorIndexOfNextOccurrence: Int = getColumnIndexOrThrow(
                            _cursor, "nextOccurrence"
                        )
                        val _cursorIndexOfLastUpdateAt: Int = getColumnIndexOrThrow(
                            _cursor, "lastUpdateAt"
                        )
                        val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(
                            _cursor, "createdAt"
                        )
                        val _result: MutableList<Reminder> =
                            ArrayList<Reminder>(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            val _item: Reminder

                            val _tmpId: String?
                            if (_cursor.isNull(_cursorIndexOfId)) {
                                _tmpId = null
                            } else {
                                _tmpId = _cursor.getString(_cursorIndexOfId)
                            }

                            val _tmpTitle: String?
                            if (_cursor.isNull(_cursorIndexOfTitle)) {
                                _tmpTitle = null
                            } else {
                                _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                            }

                            val _tmpText: String?
                            if (_cursor.isNull(_cursorIndexOfText)) {
                                _tmpText = null
                            } else {
                                _tmpText = _cursor.getString(_cursorIndexOfText)
                            }

                            var _tmpRepeat: String?
                            if (_cursor.isNull(_cursorIndexOfRepeat)) {
                                _tmpRepeat = null
                            } else {
                                _tmpRepeat = _cursor.getString(_cursorIndexOfRepeat)
                            }
                            val _tmpRepeat_ =
                                enumConverter.fromJson(_tmpRepeat)

                            val _tmpStatus_: ReminderStatus
                            val _tmpStatus: Int
                            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus)
                            // statusFromInt is given whatever integer the column holds, with no
                            // range check here; its handling of unknown codes happens inside the
                            // converter.
                            _tmpStatus_ = enumConverter.statusFromInt(_tmpStatus)

                            var _tmpNextOccurrence: Long?
                            if (_cursor.isNull(_cursorIndexOfNextOccurrence)) {
                                _tmpNextOccurrence = null
                            } else {
                                _tmpNextOccurrence = _cursor.getLong(_cursorIndexOfNextOccurrence)
                            }
                            val _tmpNextOccurrence_ =
                                dateConverter.fromTimestamp(_tmpNextOccurrence)

                            var _tmpLastUpdateAt: Long?
                            if (_cursor.isNull(_cursorIndexOfLastUpdateAt)) {
                                _tmpLastUpdateAt = null
                            } else {
                                _tmpLastUpdateAt = _cursor.getLong(_cursorIndexOfLastUpdateAt)
                            }
                            val _tmpLastUpdateAt_ =
                                dateConverter.fromTimestamp(_tmpLastUpdateAt)

                            val _tmpCreatedAt: Long?
                            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                                _tmpCreatedAt = null
                            } else {
                                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
                            }
                            val _tmpCreatedAt_ =
                                dateConverter.fromTimestamp(_tmpCreatedAt)
                            // As in the other queries, the row must have non-null values in every
                            // column but status, or this construction throws.
                            _item = Reminder(
                                _tmpId!!, _tmpTitle!!, _tmpText!!, _tmpRepeat_!!,
                                _tmpStatus_, _tmpNextOccurrence_!!, _tmpLastUpdateAt_!!, _tmpCreatedAt_!!
                            )
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _cursor.close()
                        // Releasing in finally returns the statement to Room's pool once this
                        // single run ends.
                        _statement.release()
                    }
                }
            }
        )
    }
}
