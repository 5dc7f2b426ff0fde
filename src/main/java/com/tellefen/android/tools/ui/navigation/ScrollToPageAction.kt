/*
 * Builds a click callback that launches ScrollToNextPageCoroutine in the scope with the raw group
 * index. The plus-one page shift is applied inside that coroutine.
 */
package com.tellefen.android.tools.ui.navigation

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun TaskGroupsFragment.ScrollToPageAction(
    index: Int,
    pager: PagerState,
    scope: CoroutineScope
): () -> Unit = { scope.launch {
    ScrollToNextPageCoroutine(
        index = index,
        pager = pager
    )
} }
