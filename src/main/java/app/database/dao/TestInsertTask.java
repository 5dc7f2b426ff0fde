/*
 * Inserts one TestEntity through the DAO's insert adapter inside a database transaction and
 * returns Unit.INSTANCE.
 */
package app.database.dao;

import androidx.room.RoomDatabase;

import com.tellefen.android.pastyearquestion.database.entity.TestEntity;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class TestInsertTask implements Callable {
    public final PastYearQuestionTestDaoImpl dao;
    public final TestEntity test;

    public TestInsertTask(final PastYearQuestionTestDaoImpl dao, final TestEntity test) {
        this.dao = dao;
        this.test = test;
    }

    @Override
    public final Object call() throws Exception {
        final PastYearQuestionTestDaoImpl dao = this.dao;
        final RoomDatabase database = dao.__db;
        database.beginTransaction();
        try {
            dao.__insertAdapterOfTestEntity.insert(this.test);
            // This line is reached only when insert returns normally. Without it, endTransaction
            // in the finally block rolls the insert back.
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        }
        finally {
            database.endTransaction();
        }
    }
}
