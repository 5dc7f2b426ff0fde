/*
 * Fills in each bookmark group's count field by running one DAO query per group.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup

/**
 * Sets each group's count from the database.
 */
internal class SyncGroupCountUpdater(private val viewModel: SyncFragment.SyncViewModel) {
    suspend operator fun invoke(groups: List<PastYearQuestionBookmarkGroup>) {
        groups.forEach {
            // Groups are queried one at a time and the passed objects are changed in place. A null
            // count is stored as 0.
            it.count = viewModel.database.value.questionDao().countByGroup(it.groupId) ?: 0
        }
    }
}
