/*
 * A suspend block that animates the pager to page 0 with a zero page offset. It has to be run
 * inside a coroutine.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

fun ScrollPagerToFirstPage(pagerState: PagerState): suspend CoroutineScope.() -> Unit = {
    pagerState.animateScrollToPage(
        // Swipe to first page
        0,
        0f,
    )
}
