/*
 * Builds the tabbed test series screen: a scrollable tab row, the pages it drives, and a retry
 * action. Both composables index the same list of sections, so tab i and page i show the same
 * section. A tab click launches an animated scroll on the caller's scope, and the pager's current
 * page in turn selects the tab. The retry action reloads the series on the view model's scope.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.tellefen.android.core.ui.loadEmpty
import com.tellefen.android.tests.models.TestSeriesSection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One tab a test series section; a tab scrolls the pager to its page.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TestTabsContent(pagerState: PagerState, tests: List<TestSeriesSection>, scope: CoroutineScope) {
    // The selected tab follows the pager, so swiping between pages moves the highlight too.
    ScrollableTabRow(selectedTabIndex = pagerState.currentPage, edgePadding = 0.dp) {
        tests.forEachIndexed { index, section ->
            Tab(
                selected = pagerState.currentPage == index,
                onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                text = { Text(section.title) }
            )
        }
    }
}

/**
 * The page of one section: its groups, each with its row of tests.
 */
@Composable
fun TestPagesContent(tests: List<TestSeriesSection>, fragment: TestSeriesFragment, page: Int) {
    // page indexes tests directly, so it must be below tests.size or this line throws.
    val groups = tests[page].groups
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Each item gets the whole groups list and its own index rather than the group alone.
        items(groups.size) { index -> TestSeriesGroupItem(index, groups, fragment) }
    }
}

/**
 * Loads the test series again after an error.
 */
class TestSeriesRetryAction(private val fragment: TestSeriesFragment) : () -> Unit {
    override fun invoke() {
        // The load runs on the view model's scope, so it outlives this click and is cancelled only
        // when the view model is cleared.
        fragment.viewModel.testSeries.loadEmpty(fragment.viewModel.viewModelScope)
    }
}
