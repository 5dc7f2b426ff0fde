/*
 * Moves the pager to a tab's page when that tab is clicked.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollToPageAction(
    private val index: Int,
    private val pagerState: PagerState,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        // Clicking the current tab does nothing, and because scrollToPage suspends, it runs in a
        // coroutine.
        if (pagerState.currentPage != index)
            scope.launch {
                pagerState.scrollToPage(index)
            }
    }
}
