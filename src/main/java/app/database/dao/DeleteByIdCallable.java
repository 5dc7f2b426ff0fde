/*
 * Deletes through the bookmark DAO's shared prepared statement. It binds the given id to the
 * statement's single placeholder, runs the statement inside a transaction and returns Unit once
 * the transaction commits.
 */
package app.database.dao;

import androidx.room.SharedSQLiteStatement;
import app.sqlite.StatementBinder;
import stdlib.Unit;

import java.util.concurrent.Callable;

public final class DeleteByIdCallable implements Callable<Unit> {
    public final PastYearBookmarkDaoImpl dao;
    public final String id;

    public DeleteByIdCallable(final PastYearBookmarkDaoImpl dao, final String id) {
        this.dao = dao;
        this.id = id;
    }

    @Override
    public Unit call() throws Exception {
        final SharedSQLiteStatement deleteStatement = this.dao.__preparedStmtOfDeleteByGroup;
        final StatementBinder statement = deleteStatement.acquire();
        final String id = this.id;
        if (id == null) {
            statement.bindNull(1);
        }
        else {
            statement.bindString(1, id);
        }
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the delete back.
        this.dao.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        }
        finally {
            this.dao.__db.endTransaction();
            // The statement is released only after the transaction ends, which returns it to the
            // DAO for the next acquire.
            deleteStatement.release(statement);
        }
    }
}
