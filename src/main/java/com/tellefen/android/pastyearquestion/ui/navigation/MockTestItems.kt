/*
 * Renders one lazy-list row per mock test. The index picks the test from items, and
 * fragment.renderSeries draws it at full width along with the current series-info map. Because
 * seriesInfo.value is read inside this composable, the row recomposes when that state changes.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.tellefen.android.tests.models.MockTest

class MockTestItems(
    private val items: List<MockTest>,
    private val fragment: SubjectsAndPapersFragment.MockTestsFragment,
    private val seriesInfo: State<Map<*, *>>,
) : @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        fragment.renderSeries(
            Modifier.fillMaxWidth(),
            item,
            seriesInfo.value
        )
    }
}
