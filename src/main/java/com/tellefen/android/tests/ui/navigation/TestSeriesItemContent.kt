/*
 * Composable item body for a lazy row that draws the fragment's TestCard for the test at index p2.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tellefen.android.tests.models.TestInfo

class TestSeriesItemContent(private val items: List<TestInfo>, private val fragment: TestSeriesFragment) {
    @Composable
    operator fun invoke(
        p1: LazyItemScope, p2: Int
    ) {
        fragment.TestCard(
            test = items[p2], modifier = with(p1) { Modifier.fillParentMaxWidth(0.8f) }
        )
    }
}
