/*
 * Retry callback for the load-state error view; like RefreshAction, it calls refresh on the paging
 * items.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.bookmark

import androidx.paging.compose.LazyPagingItems
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarked

inline class RetryAction(private val flow: LazyPagingItems<PastYearQuestionBookmarked>) : () -> Unit {
    override fun invoke() = flow.refresh()
}
