/*
 * Lays out the quiz tabs as a full-size horizontal pager inside the given padding, handing each
 * page index and the fragment to TabContentSwitch to choose that page's content.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun QuizTabsContent(
    tabs: Array<String>,
    pagerState: PagerState,
    fragment: QuizHomeFragment,
    paddingValues: PaddingValues,
) {
    // The page count and the shown page both come from pagerState, so the caller sets the number
    // of pages when it creates that state.
    HorizontalPager(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues),
        state = pagerState
    ) { TabContentSwitch(fragment, it) }
}
