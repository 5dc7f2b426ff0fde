/*
 * Builds the option sheet for one bookmarked question in a group, offering delete, move and
 * cancel. Two MutableState flags owned by the caller drive it: every action first sets showDialog
 * to false to close the sheet, and the move action also sets showMoveDialog to true. Delete opens
 * a platform confirmation dialog whose positive button hands the question, the paging items and a
 * coroutine scope to QuestionDeleteListener. The move entry appears only when the observed group
 * list holds a group other than the question's own.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.bookmark

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import androidx.paging.compose.LazyPagingItems
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarked
import com.tellefen.android.pastyearquestion.ui.navigation.bookmark.BookmarkComposables.DeleteItemLambda
import com.tellefen.android.pastyearquestion.ui.navigation.bookmark.BookmarkComposables.DialogCancelLambda
import com.tellefen.android.pastyearquestion.ui.navigation.bookmark.BookmarkComposables.MoveItemLambda
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Holds no Compose state of its own; the caller creates it with the shared flags and data and then
 * calls it from composition.
 */
class BookmarkGroupsContent(
    private val showDialog : MutableState<Boolean>,
    private val showMoveDialog: MutableState<Boolean>,
    private val fragment: BookmarkGroupsFragment.SingleGroupFragment,
    private val flow: LazyPagingItems<*>,
    private val question: PastYearQuestionBookmarked,
    private val groups: State<UiState<List<PastYearQuestionBookmarkGroup>, ServiceException>>,
) {
    /**
     * Calling the instance like a function emits the sheet, so it must run inside a composable.
     */
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {

            // The sheet is closed before the confirmation appears. If the fragment has no view,
            // the dialog is skipped but the sheet still closes.
            DropdownMenuItem(
                onClick = {

                    showDialog.value = false
                    val context = fragment.requireContext()
                    fragment.view?.let {
                        // The scope belongs to the view lifecycle, so coroutines the listener
                        // starts on it are cancelled when the fragment view is destroyed.
                        val act = fragment.viewLifecycleOwner.lifecycleScope
                        MaterialAlertDialogBuilder(context)
                            .setTitle("Warning")
                            .setMessage("Do you want to delete this question from this group? It can't be undone.")
                            .setPositiveButton(
                                "Yes",
                                QuestionDeleteListener(act, question, flow, context)
                            )
                            .setNegativeButton(
                                "Cancel"
                            ) { dialog, _ ->
                                dialog.cancel()
                            }
                            .create()
                            .show()
                    }
                },
                content = DeleteItemLambda
            )

            // When the UI state holds no list, for example while loading or after a failure, an
            // empty list is used, which hides the move option.
            val groupData = groups.value.value ?: listOf()

            // Moving is only offered when another group exists
            if (groupData.any { it.groupId != question.groupId }) {
                // The click lambda is remembered and keyed on both flags, so recomposition reuses
                // the same instance unless a flag object changes. For example, with groups A and B
                // and the question in A, the move item shows; with only A, it does not.
                val onClick = remember(showDialog, showMoveDialog) { {
                    showDialog.value = false
                    showMoveDialog.value = true
                } }
                DropdownMenuItem(
                    onClick = onClick,
                    content = MoveItemLambda
                )
            }

            // Puts the cancel button at the trailing end, below the menu items.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // Cancelling only closes the sheet and leaves showMoveDialog unchanged.
                val onClick = remember(showDialog) {
                    { showDialog.value = false }
                }
                TextButton(
                    onClick = onClick,
                    content = DialogCancelLambda
                )
            }
        }
    }
}
