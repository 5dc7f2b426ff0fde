/*
 * Renders one Material tab per page title and keeps the selected tab in step with a PagerState. A
 * tapped tab asks ScrollToPageAction to move the pager within the supplied coroutine scope.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalFoundationApi::class)
class PagerTabsContent(
    private val pagerState: PagerState,
    private val pages: List<String>,
    private val scope: CoroutineScope,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The tab index equals the page index. With pages ["A", "B"] and currentPage 1, only "B"
        // is selected. Tapping "A" starts a scroll to page 0.
        pages.forEachIndexed { i, title ->
            Tab(
                selected = pagerState.currentPage == i,
                onClick = ScrollToPageAction(i, pagerState, scope),
                text = { Text(title) },
            )
        }
    }
}
