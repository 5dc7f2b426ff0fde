/*
 * Builds a lazy-grid item lambda that fetches the TestInfo at the given index and asks the
 * fragment to render it at full width.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.tellefen.android.pastyearquestion.ui.navigation.SubjectsAndPapersFragment.MockTestsFragment
import com.tellefen.android.tests.models.TestInfo

internal fun mockTestItemRenderer(
    items: List<TestInfo>,
    fragment: MockTestsFragment,
    seriesInfo: State<Map<*, *>>,
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
    val item = items[index]
    fragment.RenderSeries(Modifier.fillMaxWidth(), item, seriesInfo.value)
}
