/*
 * Loads the signed-in user's test history page by page, using string cursors as page keys. Paging
 * passes the wanted cursor to load, which returns one page of analyses along with the previous and
 * next cursors from the response summary, or returns an error when the service throws.
 */
package com.tellefen.android.tests.paging

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import repository.TestRepository
import com.tellefen.android.tests.models.TestAnalysis as Test
import com.tellefen.android.auth.EGAuth
import com.tellefen.android.core.ServiceException

class TestHistoryRemoteSource : PagingSource<String, Test>() {

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Test> {
        return try {
            // Without a signed-in user there is no history to load
            if (!EGAuth.hasStoredUser()) {
                return LoadResult.Page(emptyList(), null, null)
            }
            // The key is null on the initial load and is passed to the repository unchanged.
            val currentCursor = params.key as String?
            val data = TestRepository.listRepository.loadList(currentCursor)
            // A missing summary leaves both keys null, which tells Paging there are no more pages
            // in either direction.
            LoadResult.Page(
                data = data.items() ?: emptyList(),
                prevKey = data.summary()?.prevCursor(),
                nextKey = data.summary()?.nextCursor()
            )
        } catch (error: ServiceException) {
            error.printStackTrace()
            // Only ServiceException is caught, and it becomes an error state for Paging.
            LoadResult.Error(error)
        }
    }

    override fun getRefreshKey(state: PagingState<String, Test>): String? {
        // Returning null makes every refresh restart from the initial, null-keyed load instead of
        // near the last viewed position.
        return null
    }

}
