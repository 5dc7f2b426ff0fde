/*
 * Moves a bookmarked question from its current group into a chosen group, then raises the chosen
 * group's count and reloads the paged list. A ServiceException from the move is reported in a long
 * toast instead.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.bookmark

import android.widget.Toast
import androidx.paging.compose.LazyPagingItems
import com.tellefen.android.core.ServiceException
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarked
import com.tellefen.android.pastyearquestion.impl.BookmarkQuestionImpl
import com.tellefen.android.pastyearquestion.ui.navigation.bookmark.BookmarkGroupsFragment.SingleGroupFragment
import com.neetcare.neetquestion.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class MoveQuestionCoroutine(
        private val question: PastYearQuestionBookmarked,
        private val group: PastYearQuestionBookmarkGroup,
        private val flow: LazyPagingItems<*>,
        private val fragment: SingleGroupFragment
)
{
    suspend operator fun invoke(scope: CoroutineScope)
    {
        try
        {
            BookmarkQuestionImpl.Instance.move(question.questionId, question.groupId, group.groupId, false)
            // The count and the refresh run only after move returns without throwing, so a failed
            // move leaves both unchanged.
            group.count += 1
            flow.refresh()
        }
        catch (cause: ServiceException)
        {
            // No toast is shown once the scope has been cancelled, for example after the
            // fragment's view is gone.
            if (scope.isActive)
            {
                // When the exception has no message, a generic error string resource is shown
                // instead.
                Toast.makeText(fragment.requireContext(), cause.message ?: fragment.requireContext().getString(R.string.http_unknown_error_description),
                        Toast.LENGTH_LONG).show()
            }
        }
    }
}
