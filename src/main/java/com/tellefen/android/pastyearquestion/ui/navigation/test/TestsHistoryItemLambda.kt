/*
 * Composable callable used for each paged test history item. It draws a TestAnalysis row through
 * the fragment's TestsHistoryItem and adds animated placement to the given modifier.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import com.tellefen.android.tests.models.TestAnalysis

/**
 * Renders one paged test history entry; placeholders are skipped.
 */
class TestsHistoryItemLambda(
    private val mod: Modifier,
    private val flow: LazyPagingItems<TestAnalysis>,
    private val fragment: TestsHistoryFragment,
) {
    /**
     * animateItemPlacement is an experimental foundation API, hence the opt-in. It needs the
     * LazyItemScope receiver, so it is called inside with(receiver1).
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(receiver1: LazyItemScope, item: TestAnalysis?) {
        // A null item is a placeholder that has not loaded yet, so nothing is drawn for it.
        item?.let {
            fragment.TestsHistoryItem(
                with(receiver1) { mod.animateItemPlacement() },
                flow, item,
            )
        }
    }
}
