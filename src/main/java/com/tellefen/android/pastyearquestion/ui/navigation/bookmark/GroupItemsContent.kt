/*
 * Renders one dropdown entry for each group the question can be moved to. Each entry shows the
 * group's title, and a click runs a MoveQuestionClickAction that closes the dialog and moves the
 * question into that group.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.bookmark

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarked
import com.tellefen.android.pastyearquestion.ui.navigation.bookmark.BookmarkGroupsFragment.SingleGroupFragment

class GroupItemsContent(
        private val items: List<PastYearQuestionBookmarkGroup>,
        private val fragment: SingleGroupFragment,
        private val showMoveDialog: MutableState<Boolean>,
        private val question: PastYearQuestionBookmarked,
        private val flow: LazyPagingItems<*>
)
{
    @Composable
    fun LazyItemScope.Content(index: Int)
    {
        // The index comes from a lazy list whose count is this same list's size, so it stays
        // within bounds.
        val group = items[index]
        DropdownMenuItem(onClick = MoveQuestionClickAction(fragment, showMoveDialog, question, group, flow),
                content = {
                    GroupMenuItemContent(group).run { Content() }
                })
    }
}
