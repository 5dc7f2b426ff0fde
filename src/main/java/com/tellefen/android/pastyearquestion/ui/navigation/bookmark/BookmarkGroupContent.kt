/*
 * Renders one bookmark group's paged questions as a pull-to-refresh list. It collects the paging
 * flow held by the fragment's group view model into lazy paging items. Those items go to
 * LazyListContent, which draws the rows and the load-state section. The refresh gesture and the
 * indicator both read the same refresh load state.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.bookmark

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.x1_2
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.a_2
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems

class BookmarkGroupContent(
    private val fragment: BookmarkGroupsFragment.SingleGroupFragment
) {
    @ExperimentalMaterialApi
    @Composable
    operator fun invoke() {
        val flow = fragment.groupViewModel.value
            .pagingFlow
            .value
            .collectAsLazyPagingItems()
        // Refreshing is true while the paging refresh load is running, and a pull calls
        // RefreshAction, which asks the same paging items to refresh.
        val refreshState = rememberPullRefreshState(
            flow.loadState.refresh is LoadState.Loading, RefreshAction(flow)
        )

        Box(
            modifier = Modifier.pullRefresh(refreshState),
            contentAlignment = a_2.a_3.b
        ) {
            LazyColumn(
                modifier = x1_2.e(Modifier),
                // The view model's list state is only used once there are items to keep the position for
                state = if (flow.itemCount > 0) {
                    fragment.groupViewModel.value.listState
                } else {
                    rememberLazyListState()
                },
                contentPadding = PaddingValues(8.dp, 8.dp, 8.dp, 62.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                content = LazyListContent(flow, fragment)
            )
            // The indicator is declared after the list inside the Box, so it is drawn on top. It
            // reads the same refresh load state as refreshState, so the spinner and the gesture
            // stay in step.
            PullRefreshIndicator(flow.loadState.refresh is LoadState.Loading, refreshState)
        }
    }

}
