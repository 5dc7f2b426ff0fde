/*
 * Emits the pager's tabs: a fixed first tab for page 0, then one tab for each loaded task group.
 * Each tab is selected when its page equals the pager's current page, and a click launches a
 * scroll in the given scope. While the state's value is null, only the first tab appears.
 */
package com.tellefen.android.tools.ui.navigation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import kotlinx.coroutines.CoroutineScope
import model.TaskGroup

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun TaskGroupsFragment.GroupListContent(
    pager: PagerState,
    scope: CoroutineScope,
    groups: State<UiState<List<TaskGroup>, Exception>>
) {
    Tab(
        selected = pager.currentPage == 0,
        onClick = ScrollToFirstPageAction(
            scope = scope,
            pager = pager
        ),
        text = NavigationComposables.firstTabTextLambda
    )
    // Page 0 is the first tab, so each group's page is shifted by one
    groups.value.value?.forEachIndexed { index, taskGroup ->
        val index1: Int = index + 1
        // The group at index 0 owns page 1. ScrollToPageAction receives the unshifted index, and
        // its coroutine adds the one itself.
        Tab(
            selected = index1 == pager.currentPage,
            onClick = ScrollToPageAction(
                index = index,
                pager = pager,
                scope = scope
            ),
            text = {
                TaskGroupItemContent(taskGroup = taskGroup)
            }
        )
    }
}
