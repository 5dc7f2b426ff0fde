/*
 * Draws one pager page through the fragment's TaskGroupsContent. It passes both the pager's
 * current page and the index of the page being drawn, so the content receives the selected page as
 * well as its own position.
 */
package com.tellefen.android.tools.ui.navigation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable

@OptIn(ExperimentalFoundationApi::class, androidx.compose.material.ExperimentalMaterialApi::class)
class PagerPageContent(
    private val fragment: TaskGroupsFragment,
    private val pagerState: PagerState
) {
    @Composable
    operator fun invoke(page: Int) {
        fragment.TaskGroupsContent(pagerState.currentPage, page)
    }
}
