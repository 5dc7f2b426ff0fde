/*
 * Draws one section of the apps list as a column holding the section title above a horizontal
 * LazyRow of that section's apps.
 */
package com.tellefen.android.metadata.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.metadata.ui.OurAppsFragment

class OurAppsSectionItemContent(
    private val items: List<Pair<String, List<OurAppsFragment.OurApp>>>,
    private val fragment: OurAppsFragment,
) {
    /**
     * This is an extension on LazyItemScope so that it can run inside a LazyColumn item. The index
     * must be less than items.size, which holds when the column's count was taken from this same
     * list.
     */
    @Composable
    fun LazyItemScope.invoke(
        index: Int,
    ) = items[index].let { section ->
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The title's 16dp horizontal padding matches the row's content padding below, so the
            // first app icon lines up with the heading text.
            Text(
                text = section.first,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                style = MaterialTheme.typography.h6,
            )
            // A horizontally scrolling row can sit inside a vertically scrolling column item
            // because the two scroll directions differ. The content padding lets the first and
            // last apps scroll clear of the screen edges.
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Here `this` is the LazyRow's LazyListScope, and the call adds one item per app
                // in this section.
                OurAppsRowContent(section, fragment).invoke(this)
            }
        }
    }
}
