/*
 * Binds an entity's testId into a one-placeholder DELETE on past_year_question_tests, so Room's
 * deletion adapter removes the row whose testId matches each entity passed to it.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.tellefen.android.pastyearquestion.database.entity.TestEntity;

public final class DeleteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter<TestEntity> {
    public DeleteAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(final SupportSQLiteStatement statementBinder, final TestEntity o) {
        final TestEntity testEntity = (TestEntity)o;
        // A null testId binds NULL, and testId = NULL is never true in SQL, so such an entity
        // deletes nothing.
        if (testEntity.getTestId() == null) {
            statementBinder.bindNull(1);
        }
        else {
            statementBinder.bindString(1, testEntity.getTestId());
        }
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `past_year_question_tests` WHERE `testId` = ?";
    }
}
