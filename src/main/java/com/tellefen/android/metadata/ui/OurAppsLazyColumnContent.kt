/*
 * Adds one LazyColumn item per section, taking keys from ItemKeyLambda and content types from
 * ItemContentTypeLambda, which yields null for every section. Each item is drawn by an
 * OurAppsSectionItemContent built over the same list, so every index it receives is below
 * apps.size.
 */
package com.tellefen.android.metadata.ui

import androidx.compose.foundation.lazy.LazyListScope
import com.tellefen.android.metadata.ui.OurAppsFragment

class OurAppsLazyColumnContent(
    private val apps: List<Pair<String, List<OurAppsFragment.OurApp>>>,
    private val fragment: OurAppsFragment,
) : Function1<LazyListScope, Unit> {
    override fun invoke(LazyColumn: LazyListScope) {
        LazyColumn.items(
            count = apps.size,
            key = ItemKeyLambda(apps),
            contentType = ItemContentTypeLambda(apps),
        ) { index ->
            with(OurAppsSectionItemContent(apps, fragment)) { invoke(index) }
        }
    }
}
