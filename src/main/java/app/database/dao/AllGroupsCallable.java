/*
 * Reads every bookmark group once by handing the same dao and statement to RecentGroupsCallable.
 */
package app.database.dao;

import androidx.room.RoomSQLiteQuery;
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * All groups, read once: the rows mapped as RecentGroupsCallable maps them.
 */
public final class AllGroupsCallable implements Callable<List<PastYearQuestionBookmarkGroup>> {
    public final BookmarkGroupDao_Impl dao;
    public final RoomSQLiteQuery _statement;

    public AllGroupsCallable(final BookmarkGroupDao_Impl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this._statement = statement;
    }

    @Override
    public List<PastYearQuestionBookmarkGroup> call() throws Exception {
        // A new RecentGroupsCallable is built on each call, so the reading and any handling of the
        // statement are done inside it.
        return new RecentGroupsCallable(this.dao, this._statement).call();
    }
}
