/*
 * Supplies a new paging source for the questions in the view model's group on every call. It reads
 * groupId at call time, so the next source picks up a changed group.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.bookmark

import androidx.paging.PagingSource
import app.core.AppConfig
import com.tellefen.android.pastyearquestion.database.PastYearQuestionDatabase
import com.tellefen.android.pastyearquestion.paging.BookmarkPagingSource
import com.tellefen.android.pastyearquestion.ui.navigation.bookmark.BookmarkGroupsFragment.SingleGroupFragment.SingleGroupViewModel

class GroupPagingSourceFactory(
        private val viewModel: SingleGroupViewModel
) : () -> PagingSource<*, *>
{
    // Remote paging in the main app, the local database otherwise
    override fun invoke() = when (AppConfig.isMainApp)
    {
        // The result is star-projected because the two sources need not share key or value types.
        true -> BookmarkPagingSource(groupId = viewModel.groupId)
        else -> PastYearQuestionDatabase.Instance.questionDao()
                .pagingSourceByGroupId(groupId = viewModel.groupId)
    }
}
