// Stand-in: room-paging's LimitOffsetPagingSource is served only at 2.8.4, which needs Room 2.7+;
// this app builds on Room 2.6.1. Same constructor and convertRows; pages by LIMIT/OFFSET over the
// source query and invalidates itself when one of its tables changes.
package androidx.room.paging

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class LimitOffsetPagingSource<Value : Any>(
    private val sourceQuery: RoomSQLiteQuery,
    private val db: RoomDatabase,
    vararg tables: String
) : PagingSource<Int, Value>() {

    private val observer = object : InvalidationTracker.Observer(tables) {
        override fun onInvalidated(tables: Set<String>) {
            invalidate()
        }
    }

    init {
        db.invalidationTracker.addWeakObserver(observer)
    }

    protected abstract fun convertRows(cursor: Cursor): List<Value>

    override fun getRefreshKey(state: PagingState<Int, Value>): Int? =
        state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Value> = withContext(Dispatchers.IO) {
        val offset = params.key ?: 0
        val limit = params.loadSize
        val paged = RoomSQLiteQuery.acquire(
            "SELECT * FROM ( ${sourceQuery.sql} ) LIMIT $limit OFFSET $offset",
            sourceQuery.argCount
        )
        paged.copyArgumentsFrom(sourceQuery)
        val rows = db.query(paged, null).use { convertRows(it) }
        paged.release()
        // Unlike Room's LimitOffsetPagingSource, which first counts the source query's rows and
        // returns itemsBefore and itemsAfter, this stub runs no count, so its pages carry no
        // placeholder counts.
        LoadResult.Page(
            data = rows,
            prevKey = if (offset > 0) maxOf(0, offset - limit) else null,
            nextKey = if (rows.size < limit) null else offset + rows.size
        )
    }
}
