/*
 * Suspends until the pager finishes its animated scroll to the page index that LaunchScrollLambda
 * passes in.
 */
package com.tellefen.android.tests.ui.navigation.testAnalysis

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

@OptIn(ExperimentalFoundationApi::class)
internal suspend fun PagerScrollCoroutine(pager: PagerState, index: Int) {
    pager.animateScrollToPage(index)
}
