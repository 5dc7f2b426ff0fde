/*
 * Draws a tab row whose selected tab follows the pager's current page, filling it by calling the
 * function that PagerTabsContent builds from the pages and scope.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.TabRow
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope

@Composable
private fun PagerTabContentLambda(
    pagerState: PagerState,
    pages: List<String>,
    scope: CoroutineScope
) {
    TabRow(selectedTabIndex = pagerState.currentPage) {
        PagerTabsContent(pagerState, pages, scope)()
    }
}
