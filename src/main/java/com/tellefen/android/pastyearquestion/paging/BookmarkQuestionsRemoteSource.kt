/*
 * Pages a user's bookmarked questions by cursor through BookmarkQuestionImpl, turning
 * ServiceException failures into error results.
 */
package com.tellefen.android.pastyearquestion.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.tellefen.android.core.ServiceException
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarked
import com.tellefen.android.pastyearquestion.impl.BookmarkQuestionImpl

class BookmarkQuestionsRemoteSource(private val userId: String) : PagingSource<String, PastYearQuestionBookmarked>() {
    /**
     * Null makes a refresh restart from the Pager's initial key instead of the current scroll
     * position.
     */
    override fun getRefreshKey(state: PagingState<String, PastYearQuestionBookmarked>): String? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, PastYearQuestionBookmarked> {
        return try {
            val response = BookmarkQuestionImpl.loadRemoteList(userId, params.key)
            // Missing items become an empty page; a missing summary nulls both cursors, which ends
            // paging in both directions.
            LoadResult.Page(data= response.items()?: listOf(), nextKey= response.summary()?.nextCursor(), prevKey=response.summary()?.prevCursor())
        } catch (exception: ServiceException) {
            LoadResult.Error(exception)
        }
    }
}
