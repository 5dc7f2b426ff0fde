/*
 * Jumps the pager straight to page 0 without animation, suspending until the scroll completes.
 */
package com.tellefen.android.tools.ui.navigation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

@OptIn(ExperimentalFoundationApi::class)
internal suspend fun TaskGroupsFragment.ScrollToFirstPageCoroutine(pager: PagerState) {
    pager.scrollToPage(0)
}
