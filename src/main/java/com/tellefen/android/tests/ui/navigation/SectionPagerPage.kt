/*
 * Emits one tab per section, in list order. Each tab is labelled with its section title and
 * scrolls the pager to its own index when clicked.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Tab
import androidx.compose.runtime.Composer
import com.tellefen.android.tests.models.TestSeriesSection
import kotlinx.coroutines.CoroutineScope

class SectionPagerPage(
    private val pager: PagerState,
    private val data: List<TestSeriesSection>,
    private val scope: CoroutineScope
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // The same list index drives both selection and the click target. Tabs match pages only
        // while this list follows the pager's page order.
        data.forEachIndexed { index, section ->
            Tab(
                selected = pager.k() == index,
                onClick = PagerScrollAction(
                    index,
                    pager,
                    scope,
                ),
                text = SectionTitleText(section),
            )
        }
    }

}
