/*
 * Click action that scrolls a pager to a fixed page index with animation.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
internal class ScrollToPageAction(
    private val index: Int,
    private val pager: PagerState,
    private val scope: CoroutineScope
): () -> Unit {
    override fun invoke() {
        // Launching in the given scope returns at once, and each call starts a new coroutine,
        // which stops if that scope is cancelled.
        scope.launch {
            pager.animateScrollToPage(index)
        }
    }
}
