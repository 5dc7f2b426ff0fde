/*
 * Handles a click on a target group by closing the move dialog and then launching
 * MoveQuestionCoroutine, which moves the question into that group.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.bookmark

import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import androidx.paging.compose.LazyPagingItems
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarked
import com.tellefen.android.pastyearquestion.ui.navigation.bookmark.BookmarkGroupsFragment.SingleGroupFragment
import kotlinx.coroutines.launch

class MoveQuestionClickAction(
        private val fragment: SingleGroupFragment,
        private val showMoveDialog: MutableState<Boolean>,
        private val question: PastYearQuestionBookmarked,
        private val group: PastYearQuestionBookmarkGroup,
        private val flow: LazyPagingItems<*>
) : () -> Unit
{
    override fun invoke()
    {
        // The dialog is hidden at once, before the move finishes or fails.
        showMoveDialog.value = DEFAULT_VALUE
        // The view lifecycle scope cancels the move if the fragment's view is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            MoveQuestionCoroutine(question, group, flow, fragment)(scope = this)
        }
    }

    companion object
    {
        private const val DEFAULT_VALUE = false
    }
}
