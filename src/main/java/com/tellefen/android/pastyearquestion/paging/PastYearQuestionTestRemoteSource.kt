/*
 * Pages tests of the given type by cursor through TestsImpl, turning ServiceException failures
 * into error results after printing their stack trace.
 */
package com.tellefen.android.pastyearquestion.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.tellefen.android.core.ServiceException
import com.tellefen.android.pastyearquestion.database.entity.TestEntity
import com.tellefen.android.pastyearquestion.impl.TestsImpl

class PastYearQuestionTestRemoteSource(private val type: String) : PagingSource<String, TestEntity>(){
    /**
     * Null makes a refresh restart from the Pager's initial key.
     */
    override fun getRefreshKey(state: PagingState<String, TestEntity>): String? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, TestEntity> {
        return try {
            val payload = TestsImpl.loadRemoteList(type, params.key)
            // A missing summary nulls both cursors, ending paging; missing items give an empty
            // page.
            LoadResult.Page(
                data = payload.items()?: listOf(),
                prevKey = payload.summary()?.prevCursor(),
                nextKey = payload.summary()?.nextCursor()
            )
        }catch (ex: ServiceException){
            ex.printStackTrace()
            LoadResult.Error(ex)
        }

    }

}
