/*
 * Jumps the pager straight to the given page without animating, with a zero offset within that
 * page.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

@OptIn(ExperimentalFoundationApi::class)
suspend fun PagerScrollCoroutine(state: PagerState, page: Int) {
    state.scrollToPage(page, 0f)
}
