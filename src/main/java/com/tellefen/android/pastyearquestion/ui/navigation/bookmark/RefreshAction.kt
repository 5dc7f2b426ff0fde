/*
 * Pull-to-refresh callback that wraps the paging items; invoking it calls refresh, which reloads
 * the paged questions from the start.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.bookmark

import androidx.paging.compose.LazyPagingItems
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarked

inline class RefreshAction(private val flow: LazyPagingItems<PastYearQuestionBookmarked>) : () -> Unit {
    override fun invoke() = flow.refresh()
}
