/*
 * Lays out the section tabs in a horizontally scrollable tab row. The selected tab and the
 * indicator follow the pager, and SectionPagerPage builds the tabs themselves.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.foundation.layout.f
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.ScrollableTabRow
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.tests.models.TestSeriesSection
import kotlinx.coroutines.CoroutineScope

class SectionTabsContent(
    private val pager: PagerState,
    private val data: List<TestSeriesSection>,
    private val scope: CoroutineScope,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // Zero edge padding lets the first tab start flush with the row's leading edge instead of
        // the default inset.
        ScrollableTabRow(
            selectedTabIndex = pager.k(),
            modifier = Modifier.f(),
            edgePadding = 0.dp,
            indicator = PagerTabIndicator(pager),
            tabs = SectionPagerPage(pager, data, scope),
        )
    }

}
