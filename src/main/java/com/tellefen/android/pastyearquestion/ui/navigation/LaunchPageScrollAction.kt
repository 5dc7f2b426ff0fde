/*
 * Callback that animates a pager to one fixed page.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchPageScrollAction(
    private val index: Int,
    private val pagerState: PagerState,
    private val scope: CoroutineScope
) : () -> Unit {
  override fun invoke() {
    // animateScrollToPage suspends, so it runs in a coroutine launched from the given scope rather
    // than inline.
    scope.launch { pagerState.animateScrollToPage(index) }
  }
}
