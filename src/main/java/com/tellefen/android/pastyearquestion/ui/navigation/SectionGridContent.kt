/*
 * Fills a lazy grid with mock tests. A full-width section-chip header appears first, but only when
 * there are several sections. Then each group of the selected section gets a title item followed
 * by one item per test. The grid reads shared Compose State for sections, the current section,
 * groups and series info.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material.ChipColors
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.tellefen.android.tests.models.TestSeriesInfo
import com.tellefen.android.tests.models.TestSeriesSection

class SectionGridContent(
    private val sections: State<List<TestSeriesSection>>,
    private val currentSection: MutableState<Int>,
    private val chipColors: ChipColors,
    private val groups: State<TestSeriesSection?>,
    private val fragment: SubjectsAndPapersFragment.MockTestsFragment,
    private val seriesInfo: State<Map<String, TestSeriesInfo>?>
) : (LazyGridScope) -> Unit {
  override fun invoke(gridScope: LazyGridScope) {
    // With one section or none, the chip header is left out entirely.
    if (MockTestsContent.unwrapList(sections).size > 1) {
      gridScope.item(key = "header", span = FullSpanItemSpan) {
        SectionChipsContent(sections, currentSection, chipColors)
      }
    }
    // If there is no selected section or it has no groups, only the header, if any, is emitted.
    groups.value?.groups?.forEach { group ->
      gridScope.item(key = "group-${group.title}", span = GridSpanTwoLambda) {
        LazyGridTitleItem(group)
      }
      val tests = group.tests
      // count, key, span, contentType, itemContent
      gridScope.items(tests.size, IndexedItemKeyLambda(tests), null, ItemContentTypeFunction(tests)) {
        MockTestItemRenderer(tests, fragment, seriesInfo)
      }
    }
  }
}
