/*
 * Inserts one bookmark through the DAO's insert adapter inside a single transaction on the DAO's
 * database, and returns Unit so that a Callable caller gets a value.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarked;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Writes bookmarks inside a transaction (INSERT OR REPLACE); rolled back if it throws.
 */
public final class UpsertBookmarkCallable implements Callable<Unit> {
    public final PastYearBookmarkDaoImpl dao;
    public final PastYearQuestionBookmarked value;

    public UpsertBookmarkCallable(final PastYearBookmarkDaoImpl dao, final PastYearQuestionBookmarked value) {
        this.dao = dao;
        this.value = value;
    }

    @Override
    public Unit call() throws Exception {
        final RoomDatabase db = this.dao.__db;
        db.beginTransaction();
        try {
            this.dao.__insertAdapterOfPastYearQuestionBookmarked.insert(this.value);
            // Commit is flagged only after the insert returns, so the flag is never set if the
            // insert throws. endTransaction commits only when this flag was set.
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // Runs on every path, so the transaction begun above is always closed, whether insert
            // succeeded or threw.
            db.endTransaction();
        }
    }
}
