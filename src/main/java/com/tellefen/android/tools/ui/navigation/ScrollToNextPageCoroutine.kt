/*
 * Jumps without animation to the page after index. For example, index 2 lands on page 3, which
 * matches the group tabs' one-page shift.
 */
package com.tellefen.android.tools.ui.navigation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

@OptIn(ExperimentalFoundationApi::class)
internal suspend fun TaskGroupsFragment.ScrollToNextPageCoroutine(
    index: Int,
    pager: PagerState
) {
    pager.scrollToPage(index + 1)
}
