/*
 * Draws the default tab-row indicator with the accompanist offset modifier applied. The modifier
 * moves the indicator across the given tab positions so it follows the pager's current page and
 * scroll. It is meant to be used as a tab row's indicator, driven by the same pager as the tabs.
 */
package com.tellefen.android.tools.ui.navigation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.pager.pagerTabIndicatorOffset

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PagerTabIndicator(
    pager: PagerState,
    tabPositions: List<TabPosition>
) = TabRowDefaults.Indicator(
    Modifier.pagerTabIndicatorOffset(
        pager,
        tabPositions
    )
)
