/*
 * Lazy-list content block that adds one item per test in the group, taking keys and content types
 * from the providers.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.foundation.lazy.LazyListScope
import com.tellefen.android.tests.models.TestSeriesSection

class TestSeriesLazyRow(
    private val item: TestSeriesSection.Group,
    private val fragment: TestSeriesFragment
) : (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) {
        p1.items(count = item.tests.size,
            key = ItemKeyProvider(item.tests),
            contentType = ItemContentTypeProvider(item.tests),
            itemContent = { TestSeriesItemContent(item.tests, fragment)(this, it) })
    }
}
