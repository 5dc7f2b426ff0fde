/*
 * A suspend block that animates the pager to page 1 with a zero page offset. It has to be run
 * inside a coroutine.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

fun ScrollPagerToSecondPage(pagerState: PagerState): suspend CoroutineScope.() -> Unit = {
    pagerState.animateScrollToPage(
        // Swipe to second page
        1,
        0f,
    )
}
