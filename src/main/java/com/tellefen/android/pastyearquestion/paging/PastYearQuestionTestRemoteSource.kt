package com.tellefen.android.pastyearquestion.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.tellefen.android.core.ServiceException
import com.tellefen.android.pastyearquestion.impl.TestsImpl

class PastYearQuestionTestRemoteSource(private val type: String) : PagingSource<String, PastQuestion>(){
    /**
     * Returning null makes a refresh restart from the first page.
     */
    override fun getRefreshKey(state: PagingState<String, PastQuestion>): String? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, PastQuestion> {
        return try {
            val payload = TestsImpl.loadRemoteList(type, params.key)
            LoadResult.Page(
                data = payload.getData()?: listOf(),
                prevKey = payload.getMeta()?.getPrevPageUrl(),
                nextKey = payload.getMeta()?.getNextPageUrl()
            )
        }catch (ex: ServiceException){
            ex.printStackTrace()
            LoadResult.Error(ex)
        }

    }

}
