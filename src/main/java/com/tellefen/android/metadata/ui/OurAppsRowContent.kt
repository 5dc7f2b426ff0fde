/*
 * Adds one LazyRow item per app in a section and draws each one with OurAppsGridItems. Keys come
 * from ExamItemKeyByIndex and content types from OurAppContentTypeByIndex, both reading the
 * section's app list. The keys it returns must differ between apps in the same row, because a lazy
 * row rejects duplicate keys.
 */
package com.tellefen.android.metadata.ui

import androidx.compose.foundation.lazy.LazyListScope
import com.tellefen.android.metadata.ui.OurAppsFragment

class OurAppsRowContent(
    private val section: Pair<String, List<OurAppsFragment.OurApp>>,
    private val fragment: OurAppsFragment,
) : Function1<LazyListScope, Unit> {
    override fun invoke(LazyRow: LazyListScope) {
        LazyRow.items(
            count = section.second.size,
            key = ExamItemKeyByIndex(section.second),
            contentType = OurAppContentTypeByIndex(section.second),
        ) { index ->
            with(OurAppsGridItems(section.second, fragment)) { invoke(index) }
        }
    }
}
