/*
 * Composable that draws one Tab per current title and marks the tab whose index equals the pager's
 * current page as selected.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

class PagerTabsContent(
    private val pagerState: PagerState,
    private val tabs: State<List<String>>,
    private val scope: CoroutineScope
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        tabs.value.forEachIndexed { index, title ->
                Tab(selected = index == pagerState.currentPage,
                    onClick = ScrollToPageAction(index, pagerState, scope),
                    text = { TabTitleContent(title)() })
            }
    }
}
