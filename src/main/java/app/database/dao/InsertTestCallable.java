/*
 * Inserts one bookmarked question through the DAO's insertAdapter between db.c() and db.l(), and
 * returns the long produced by the statement's W0() as a Long.
 */
package app.database.dao;

import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarked;

import java.util.concurrent.Callable;

public final class InsertTestCallable implements Callable<Long> {
    public final PastYearBookmarkDaoImpl dao;
    public final PastYearQuestionBookmarked test;

    public InsertTestCallable(PastYearBookmarkDaoImpl pastYearBookmarkDaoImpl, PastYearQuestionBookmarked pastYearQuestionBookmarked) {
        this.dao = pastYearBookmarkDaoImpl;
        this.test = pastYearQuestionBookmarked;
    }

    @Override
    public Long call() throws Exception {
        this.dao.db.c();
        try {
            // Acquire the insert statement, bind the entity and run the insert
            a3.f statement = this.dao.insertAdapter.a();
            long id;
            try {
                // The statement obtained from a() is handed back to d() in the inner finally even
                // when binding or W0() throws.
                this.dao.insertAdapter.e(statement, this.test);
                id = statement.W0();
            } finally {
                this.dao.insertAdapter.d(statement);
            }
            // q() is reached only when the insert returns normally; an exception skips it, but l()
            // still runs in the outer finally.
            this.dao.db.q();
            return Long.valueOf(id);
        } finally {
            this.dao.db.l();
        }
    }
}
