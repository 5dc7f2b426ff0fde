/*
 * Pages the rows of a bookmark query by wrapping its SQL in LIMIT and OFFSET, with the page key
 * being the row offset. An observer on the given tables invalidates the source whenever they
 * change, so Paging then makes a new one. Rows are mapped by AllBookmarksCallable.read. Each load
 * runs its query right away and returns the page directly, without suspending.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.paging.PagingState;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarked;

import java.util.List;
import java.util.Set;

import kotlin.coroutines.Continuation;

/**
 * Pages of the bookmarks of one group, read with LIMIT and OFFSET (room-paging's
 * LimitOffsetPagingSource is not served at this Room version). The key is the offset.
 */
public final class BookmarkPagingSource extends androidx.paging.PagingSource<Integer, PastYearQuestionBookmarked> {
    public final PastYearBookmarkDaoImpl dao;
    public final RoomSQLiteQuery sourceQuery;
    public final RoomDatabase db;
    /** Held here, as the tracker keeps it weakly: a change to the tables invalidates this source. */
    private final InvalidationTracker.Observer observer;

    public BookmarkPagingSource(PastYearBookmarkDaoImpl dao, RoomSQLiteQuery sourceQuery, RoomDatabase db, String... tables) {
        this.dao = dao;
        this.sourceQuery = sourceQuery;
        this.db = db;
        // Any change to the listed tables invalidates the whole source, not only the pages that
        // were loaded.
        this.observer = new InvalidationTracker.Observer(tables) {
            @Override
            public void onInvalidated(@NonNull Set<String> changed) {
                invalidate();
            }
        };
        // Because the tracker keeps the observer only weakly, the field above keeps it alive.
        db.getInvalidationTracker().addWeakObserver(observer);
    }

    @Override
    public Integer getRefreshKey(@NonNull PagingState<Integer, PastYearQuestionBookmarked> state) {
        // A null key makes a refresh start again from offset 0 instead of near the current scroll
        // position.
        return null;
    }

    @Override
    public Object load(@NonNull LoadParams<Integer> params, @NonNull Continuation<? super LoadResult<Integer, PastYearQuestionBookmarked>> continuation) {
        // A null key means the first load, which starts at offset 0.
        final int offset = params.getKey() == null ? 0 : params.getKey();
        final int limit = params.getLoadSize();
        // The source query's arguments are copied in, so the wrapped SQL binds the same values.
        // For example, with limit 20 and offset 40, rows 41 to 60 of the inner result are read.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM ( " + sourceQuery.getSql() + " ) LIMIT " + limit + " OFFSET " + offset,
                sourceQuery.getArgCount());
        query.copyArgumentsFrom(sourceQuery);
        final Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            final List<PastYearQuestionBookmarked> items = AllBookmarksCallable.read(cursor);
            // The previous key is offset minus limit, floored at 0, e.g. offset 50 with limit 20
            // gives 30, and offset 10 gives 0. A page of 20 at offset 40 gives the next key 60; a
            // short page of 7 means the end, so the next key is null.
            return new LoadResult.Page<Integer, PastYearQuestionBookmarked>(
                    items,
                    offset == 0 ? null : Math.max(0, offset - limit),
                    items.size() < limit ? null : offset + items.size());
        } finally {
            cursor.close();
            // Only the wrapped query is released; sourceQuery stays held, so later loads can copy
            // from it.
            query.release();
        }
    }
}
