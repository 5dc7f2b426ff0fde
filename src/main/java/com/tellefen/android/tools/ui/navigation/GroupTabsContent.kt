/*
 * A callable composable that draws the task groups' scrollable tab row. The selected tab is the
 * pager's current page, and the indicator is drawn from the pager state. The tabs themselves come
 * from the fragment, which gets the pager, a coroutine scope and the groups state.
 */
package com.tellefen.android.tools.ui.navigation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.ScrollableTabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberCoroutineScope
import com.tellefen.android.core.ui.UiState
import model.TaskGroup

/**
 * The tab row over the pager: the fixed first tab, then one tab a group, the indicator following
 * the pager.
 */
@OptIn(ExperimentalFoundationApi::class)
class GroupTabsContent(
    private val pagerState: PagerState,
    private val groupsState: State<UiState<List<TaskGroup>, Exception>>,
    private val fragment: TaskGroupsFragment
) {
    @Composable
    operator fun invoke() {
        // This scope is tied to the composition, so scroll animations launched from the tabs stop
        // when the row leaves.
        val scope = rememberCoroutineScope()
        ScrollableTabRow(
            selectedTabIndex = pagerState.currentPage,
            indicator = { tabPositions -> PagerTabIndicator(pagerState, tabPositions) }
        ) {
            fragment.GroupListContent(pagerState, scope, groupsState)
        }
    }
}
