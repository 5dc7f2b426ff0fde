/*
 * Inserts an array of TestEntity objects through the DAO's insert adapter inside one database
 * transaction, so the whole batch is committed together or not at all. It returns Unit.INSTANCE.
 */
package app.database.dao;

import androidx.room.RoomDatabase;

import com.tellefen.android.pastyearquestion.database.entity.TestEntity;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class TestArrayInsertTask implements Callable {
    public final PastYearQuestionTestDaoImpl dao;
    public final TestEntity[] tests;

    public TestArrayInsertTask(final PastYearQuestionTestDaoImpl dao, final TestEntity[] tests) {
        this.dao = dao;
        this.tests = tests;
    }

    @Override
    public final Object call() throws Exception {
        final PastYearQuestionTestDaoImpl dao = this.dao;
        final RoomDatabase database = dao.__db;
        database.beginTransaction();
        try {
            dao.__insertAdapterOfTestEntity.insert(this.tests);
            // Marking the transaction successful is what commits it. If insert throws, this line
            // is skipped and endTransaction rolls back every row of the batch.
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        }
        finally {
            database.endTransaction();
        }
    }
}
