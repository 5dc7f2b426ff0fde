/*
 * Jumps a pager to a fixed page without animation. It launches scrollToPage with offset fraction 0
 * in the given coroutine scope, so invoke returns at once.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollToPageAction(
    private val index: Int,
    private val pagerState: PagerState,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            pagerState.scrollToPage(index, 0.0f)
        }
    }
}
