package com.tellefen.android.tests.ui.navigation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

    // Moves the pager to the page of the selected tab
    @OptIn(ExperimentalFoundationApi::class)
    suspend fun scrollPagerToTab(pager: PagerState, index: Int) {
        // Suspends until the animation ends. Cancelling the caller stops the scroll midway.
        pager.animateScrollToPage(index)
    }
