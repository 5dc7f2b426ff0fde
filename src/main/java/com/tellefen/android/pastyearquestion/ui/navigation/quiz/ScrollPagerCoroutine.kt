/*
 * Suspends until the pager finishes its animated scroll to page i.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.foundation.pager.PagerState

private suspend fun scrollPagerCoroutine(pagerState:PagerState,i:Int){
    pagerState.animateScrollToPage(i)
}
