/*
 * Emits one tab per title, in array order, with each tab's index serving as its pager page.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Tab
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope

class TabRowContent(
    private val tabs: Array<String>,
    private val pagerState: PagerState,
    private val scope: CoroutineScope
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        for ((index, tab) in tabs.withIndex()) {
            Tab(
                selected = pagerState.currentPage == index,
                onClick = ScrollToPageAction(index, pagerState, scope),
                text = { TabTitleContent(tab)() }
            )
        }
    }
}
