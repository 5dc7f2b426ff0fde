/*
 * Runs one prepared query and returns its first mapped bookmark, or null. Rows are mapped by
 * AllBookmarksCallable.read, and the statement is released afterwards, so the instance is
 * single-use.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarked;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * The one bookmark the query finds, or null.
 */
public final class FindBookmarkByIdCallable implements Callable<PastYearQuestionBookmarked> {
    public final PastYearBookmarkDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public FindBookmarkByIdCallable(final PastYearBookmarkDaoImpl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public PastYearQuestionBookmarked call() throws Exception {
        final Cursor cursor = DBUtil.query(dao.__db, this.statement, false, null);
        try {
            final List<PastYearQuestionBookmarked> list = AllBookmarksCallable.read(cursor);
            // Every row is mapped, but only the first is returned; with no rows the result is
            // null, not an exception.
            return list.isEmpty() ? null : list.get(0);
        } finally {
            cursor.close();
            // Released after the one run, so this instance must not be called again.
            statement.release();
        }
    }
}
