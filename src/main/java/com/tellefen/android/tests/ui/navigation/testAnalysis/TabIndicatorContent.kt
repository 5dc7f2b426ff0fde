/*
 * Builds the indicator slot for a tab row, placing the indicator under the tab that matches the
 * pager's current page and scroll offset.
 */
package com.tellefen.android.tests.ui.navigation.testAnalysis

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.pager.pagerTabIndicatorOffset

/**
 * The pager state is captured in the lambda, so the indicator moves as the pager scrolls.
 */
internal fun TabIndicatorContent(pager: PagerState): @Composable (List<TabPosition>) -> Unit = { tabPositions ->
    TabRowDefaults.Indicator(
        modifier = Modifier.pagerTabIndicatorOffset(pager, tabPositions),
    )
}
