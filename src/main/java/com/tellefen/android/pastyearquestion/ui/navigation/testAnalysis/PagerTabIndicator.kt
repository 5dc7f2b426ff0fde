/*
 * Draws the tab row indicator for a pager as a function of the tab positions. It moves the default
 * Material indicator by an offset that pagerTabIndicatorOffset computes from the pager state and
 * those positions.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composer
import indicator.pagerTabIndicatorOffset

internal class PagerTabIndicator(
    private val pager: PagerState
): (List<TabPosition>, Composer, Int) -> Unit {
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(p1: List<TabPosition>, composer: Composer, p3: Int) {
        TabRowDefaults.Indicator(
            modifier = pagerTabIndicatorOffset(pager, p1)
        )
    }
}
