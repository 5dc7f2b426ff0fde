/*
 * Deletes the bookmarks of one group with a shared, pooled delete statement. The statement is
 * bound, then run inside a transaction, and returned to the pool afterwards.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Deletes every bookmark of one group inside a transaction.
 */
public final class DeleteByGroupCallable implements Callable<Unit> {
    public final PastYearBookmarkDaoImpl dao;
    public final String groupId;

    public DeleteByGroupCallable(final PastYearBookmarkDaoImpl dao, final String groupId) {
        this.dao = dao;
        this.groupId = groupId;
    }

    @Override
    public Unit call() throws Exception {
        final SupportSQLiteStatement statement = this.dao.deleteByGroupStatement.acquire();
        // A null group id is bound as SQL NULL.
        if (groupId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, groupId);
        }
        final RoomDatabase db = this.dao.__db;
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // The transaction ends first, and rolls back if setTransactionSuccessful was not
            // reached. The pooled statement is handed back only after that, so it is never reused
            // while still running.
            db.endTransaction();
            this.dao.deleteByGroupStatement.release(statement);
        }
    }
}
