/*
 * Lays out a scrollable tab row above a horizontal pager, and both are driven by one PagerState.
 * The tab row highlights the pager's current page. The pager shows one page per tab title, so the
 * tab list and the page count stay the same length.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.ScrollableTabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.tests.models.TestWithSections
import kotlinx.coroutines.CoroutineScope

@Composable
fun PrepareTestTabsContent(
    pagerState: PagerState,
    tabs: State<List<String>>,
    scope: CoroutineScope,
    fragment: PrepareTestFragment,
    data: TestWithSections,
) = Column(Modifier.fillMaxSize()) {
    // The tab row has no edge padding and no divider.
    ScrollableTabRow(
        // Our selected tab is our current page
        selectedTabIndex = pagerState.currentPage,
        edgePadding = 0.dp,
        // Override the indicator
        indicator = {
            TabIndicatorContent(pagerState, it)
        },
        divider = {}
    ) {
        // Add tabs for all of our pages
        PagerTabsContent(pagerState, tabs, scope)()
    }

    HorizontalPager(
        pageCount = tabs.value.size,
        state = pagerState,
        modifier = Modifier.weight(1f, fill = true),
        verticalAlignment = Alignment.Top
    ) {
        // The factory's result is called with the page index the pager is composing.
        PrepareTestTabContent(pagerState, fragment, data, tabs)(it)
    }
}
