/*
 * Builds a click callback that launches a coroutine in the given scope to jump the pager to page
 * 0. The callback returns immediately.
 */
package com.tellefen.android.tools.ui.navigation

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun TaskGroupsFragment.ScrollToFirstPageAction(
    scope: CoroutineScope,
    pager: PagerState
): () -> Unit = { scope.launch {
    ScrollToFirstPageCoroutine(pager = pager)
} }
