/*
 * Draws the default tab-row indicator and offsets it with pagerTabIndicatorOffset, so its place
 * and width follow the pager's current page among the given tab positions as the pages scroll.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.pager.pagerTabIndicatorOffset

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun PagerTabIndicator(pager: PagerState, tabPositions: List<TabPosition>) {
        TabRowDefaults.Indicator(
            Modifier.pagerTabIndicatorOffset(pager, tabPositions)
        )
    }
