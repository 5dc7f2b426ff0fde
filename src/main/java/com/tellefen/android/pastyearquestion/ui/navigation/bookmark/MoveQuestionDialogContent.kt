/*
 * Lays out the move dialog as a title, a scrolling list of the groups the question can be moved
 * to, and a cancel button aligned to the end. The list reads the groups state from the fragment's
 * groups view model, and GroupListContent builds its entries. The visibility flag and the paging
 * items are passed down, so both a group click and cancel can close the dialog and a successful
 * move can refresh the list.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.bookmark

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarked
import com.tellefen.android.pastyearquestion.ui.navigation.bookmark.BookmarkGroupsFragment.SingleGroupFragment
import com.neetcare.neetquestion.R

class MoveQuestionDialogContent(
        private val fragment: SingleGroupFragment,
        private val question: PastYearQuestionBookmarked,
        private val showMoveDialog: MutableState<Boolean>,
        private val flow: LazyPagingItems<*>
)
{
    @Composable
    fun Content()
    {
        // Inside the column, collectAsState subscribes to the groups flow, so the list recomposes
        // on each emission. Weight 1 gives the list the height that the title and button row
        // leave, so a long list scrolls instead of pushing the cancel button out of view. remember
        // keyed on showMoveDialog keeps one dismiss handler across recompositions.
        Column(modifier = Modifier.fillMaxWidth().padding(all = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
                content = {
                    Text(text = stringResource(R.string.past_year_question_action_move),
                            style = MaterialTheme.typography.h6)
                    val groupsState = fragment.groupsViewModel.value.groupsState.flow.collectAsState()
                    LazyColumn(
                            modifier = Modifier.fillMaxWidth().weight(weight = 1f, fill = true),
                            content = GroupListContent(groupsState, question, fragment, showMoveDialog, flow)
                    )
                    Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.End,
                            content = {
                                TextButton(
                                        onClick = remember(showMoveDialog) { DismissMoveDialogAction(showMoveDialog) },
                                        content = ActionCancelLambda
                                )
                            }
                    )
                }
        )
    }
}
