/*
 * Inserts a whole array of bookmarked questions with one call to the DAO's generated insert
 * adapter, wrapped by db.c() before and db.l() after, and returns the constant l_2.a instead of
 * ids.
 */
package app.database.dao;

import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarked;

import gg.l_2;

import java.util.concurrent.Callable;

public final class InsertTestsCallable implements Callable<l_2> {
    public final PastYearBookmarkDaoImpl dao;
    public final PastYearQuestionBookmarked[] tests;

    public InsertTestsCallable(PastYearBookmarkDaoImpl pastYearBookmarkDaoImpl, PastYearQuestionBookmarked[] pastYearQuestionBookmarkedArr) {
        this.dao = pastYearBookmarkDaoImpl;
        this.tests = pastYearQuestionBookmarkedArr;
    }

    @Override
    public l_2 call() throws Exception {
        this.dao.db.c();
        try {
            this.dao.__insertAdapterOfPastYearQuestionBookmarked.insert(this.tests);
            // q() runs only when insert returns without throwing; l() runs in every case once c()
            // has returned.
            this.dao.db.q();
            return l_2.a;
        } finally {
            this.dao.db.l();
        }
    }
}
