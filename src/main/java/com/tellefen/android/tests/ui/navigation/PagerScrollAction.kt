/*
 * Builds a callback that, on each call, launches a coroutine to jump the pager to index without
 * animation.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun TestFragment.pagerScrollAction(
    index: Int,
    pager: PagerState,
    scope: CoroutineScope,
): () -> Unit = {
    scope.launch {
        pager.scrollToPage(page = index)
    }
}
