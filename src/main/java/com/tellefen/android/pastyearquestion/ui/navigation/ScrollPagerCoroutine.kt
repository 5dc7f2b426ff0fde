/*
 * Animates the pager to the given page index with a page offset fraction of zero.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.pager.PagerState

suspend fun scrollPager(pagerState: PagerState, index: Int) {
    pagerState.animateScrollToPage(index, 0.0f)
}
