/*
 * Scrolls a pager to a fixed page in the given scope.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollToPageAction(
    private val index: Int,
    private val pagerState: PagerState,
    private val scope: CoroutineScope
) : () -> Unit {

    /**
     * Does nothing when the pager is already on the target page, so no coroutine is launched.
     */
    override fun invoke() { if (pagerState.currentPage != index)
        scope.launch {
            scrollPager(pagerState, index)
        } }
}
