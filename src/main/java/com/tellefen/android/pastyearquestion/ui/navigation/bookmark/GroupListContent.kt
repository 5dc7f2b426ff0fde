/*
 * Fills the move dialog's lazy list with the bookmark groups a question can be moved to. On each
 * invoke it reads the current groups state, drops the question's own group and hands the rest to
 * GroupItemsContent for rendering. ItemKeyFunction and ItemContentTypeFunction are built over the
 * same filtered list, so keys, types and content all line up by index.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.bookmark

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.foundation.lazy.LazyListScope
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarked
import com.tellefen.android.pastyearquestion.ui.navigation.bookmark.BookmarkGroupsFragment.SingleGroupFragment
import androidx.paging.compose.LazyPagingItems

class GroupListContent(
        private val groupsState: State<UiState<List<PastYearQuestionBookmarkGroup>, ServiceException>>,
        private val question: PastYearQuestionBookmarked,
        private val fragment: SingleGroupFragment,
        private val showMoveDialog: MutableState<Boolean>,
        private val flow: LazyPagingItems<*>,
) : (LazyListScope) -> Unit
{
    override fun invoke(
            scope: LazyListScope)
    {
        // When the state's value is null, the list shows no entries instead of failing.
        val items = groupsState.value.value ?: emptyList()
        // The question's current group is not offered as a move target
        val filteredGroups = items.filter { it.groupId != question.groupId }
        val itemsContent = GroupItemsContent(filteredGroups, fragment, showMoveDialog, question, flow)
        scope.apply {
            // The count, key and content type all come from filteredGroups, not items, so a
            // filtered-out index is never looked up.
            items(
                    count = filteredGroups.size,
                    key = ItemKeyFunction(filteredGroups),
                    contentType = ItemContentTypeFunction(filteredGroups),
                    itemContent = {
                        itemsContent.run { Content(it) }
                    }
            )
        }
    }
}
