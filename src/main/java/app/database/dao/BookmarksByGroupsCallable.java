/*
 * Runs one prepared query for the bookmarks of the given groups and maps its rows with
 * AllBookmarksCallable.read. The cursor is closed and the statement released after the single run.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarked;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * The bookmarks of the asked groups, newest first.
 */
public final class BookmarksByGroupsCallable implements Callable<List<PastYearQuestionBookmarked>> {
    public final PastYearBookmarkDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public BookmarksByGroupsCallable(final PastYearBookmarkDaoImpl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<PastYearQuestionBookmarked> call() throws Exception {
        // Rows keep the cursor's order, so the SQL sets the newest-first order.
        final Cursor cursor = DBUtil.query(dao.__db, this.statement, false, null);
        try {
            return AllBookmarksCallable.read(cursor);
        } finally {
            cursor.close();
            // Released after the one run, so this instance must not be called again.
            statement.release();
        }
    }
}
