/*
 * Adds or removes one bookmark group's id in the sync view model's selection, always assigning a
 * new list rather than changing the old one in place.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup

class ToggleSelectionLambda(
    private val fragment: SyncFragment,
    private val groupItem: PastYearQuestionBookmarkGroup
) : (Boolean) -> Unit {

    // Adds the group to the selection when checked, removes it otherwise
    override fun invoke(p1: Boolean) {
        if (p1) {
            with(fragment) {
                // Going through a set drops duplicates while keeping order, so checking group 5
                // when [3, 5] is selected leaves [3, 5].
                syncViewModel.selectedBgs.value =
                    syncViewModel.getSelectedBgs().toMutableSet().also { it.add(groupItem.groupId) }.toList()
            }
        } else {
            with(fragment) {
                // Only the first occurrence is removed, and an id not in the list leaves it
                // unchanged.
                syncViewModel.selectedBgs.value =
                    syncViewModel.getSelectedBgs().toMutableList().also { it.remove(groupItem.groupId) }
            }
        }
    }
}
