/*
 * Inserts an array of bookmark groups in one transaction through Room's insertion adapter, so
 * either every row goes in or none does.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * One write of bookmark groups inside a transaction; rolled back if it throws.
 */
public final class InsertGroupsCallable implements Callable<Unit> {
    public final BookmarkGroupDao_Impl dao;
    public final PastYearQuestionBookmarkGroup[] value;

    public InsertGroupsCallable(final BookmarkGroupDao_Impl dao, final PastYearQuestionBookmarkGroup[] value) {
        this.dao = dao;
        this.value = value;
    }

    @Override
    public Unit call() throws Exception {
        final RoomDatabase db = this.dao.__db;
        db.beginTransaction();
        try {
            // The adapter inserts the elements in array order; an empty array writes nothing.
            this.dao.__insertAdapterOfPastYearQuestionBookmarkGroup.insert(this.value);
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // If any insert throws, ending the transaction rolls back the ones already written.
            db.endTransaction();
        }
    }
}
