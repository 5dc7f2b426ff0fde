/*
 * Reads the first column of every row the statement returns into a list of strings, keeping SQL
 * NULLs as null entries.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.u_2;

import yd.b_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class QuestionIdsQuery implements Callable<List<? extends String>> {
    public final PastYearBookmarkDaoImpl dao;
    public final u_2 statement;

    public QuestionIdsQuery(PastYearBookmarkDaoImpl pastYearBookmarkDaoImpl, u_2 statement) {
        this.dao = pastYearBookmarkDaoImpl;
        this.statement = statement;
    }

    @Override
    public List<? extends String> call() throws Exception {
        Cursor cursor = b_2.H(this.dao.db, this.statement, false);
        try {
            // getCount sizes the list up front; an empty result gives an empty list, never null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Column 0 is read by position, not by name, so the statement must select the
                // wanted value as its first column.
                arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return arrayList;
        } finally {
            // The cursor is closed and statement.f() called after the loop, and also if reading
            // throws.
            cursor.close();
            this.statement.f();
        }
    }
}
