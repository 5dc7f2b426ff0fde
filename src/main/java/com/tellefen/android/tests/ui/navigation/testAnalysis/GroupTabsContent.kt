package com.tellefen.android.tests.ui.navigation.testAnalysis

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Tab
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalFoundationApi::class)
class GroupTabsContent(
    private val pager: PagerState,
    private val data: List<TestAnalysisGroupFragment.TestAnalysisViewModel.Group>,
    private val scope: CoroutineScope
) {

    @Composable
    operator fun invoke() {
        // One tab per group in list order, none for an empty list; a tab is marked only when
        // its index equals the pager's current page, and tapping it scrolls to that index.
        data.forEachIndexed { index, group ->
            Tab(
                pager.currentPage == index, LaunchScrollLambda(index, pager, scope),
                text = { GroupTitleContent2(group)() }
            )
        }
    }
}
