/*
 * Returns a callback that, on each call, launches a coroutine in the given scope that animates the
 * pager back to page 0.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun LaunchScrollToFirstPage(scope: CoroutineScope, pagerState: PagerState): () -> Unit {
    return {
        scope.launch(block = ScrollPagerToFirstPage(pagerState))
    }
}
