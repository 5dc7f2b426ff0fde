/*
 * Draws the default Material tab-row indicator, placed at the offset that pagerTabIndicatorOffset
 * computes from the pager state and the tab positions.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import tabs.pagerTabIndicatorOffset

@Composable
fun TabIndicatorContent(
    pagerState: PagerState,
    tabPositions: List<TabPosition>
) {
    TabRowDefaults.Indicator(
        pagerTabIndicatorOffset(pagerState, tabPositions)
    )
}
