/*
 * Renders one test-series group as a single-line title above a horizontally scrolling row. The
 * row's items come from TestSeriesLazyRow for that group.
 */
package com.tellefen.android.tests.ui.navigation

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.tellefen.android.tests.models.TestSeriesSection

@Composable
fun LazyItemScope.TestSeriesGroupItem(
    index: Int,
    groups: List<TestSeriesSection.Group>,
    fragment: TestSeriesFragment
) {
    // index must lie within groups, or this throws.
    val group = groups[index]
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Long titles are cut to one line and end with an ellipsis.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            style = MaterialTheme.typography.h6,
            text = group.title,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        // contentPadding, unlike padding, lets the items scroll through the 16dp margin. At rest,
        // the first item still lines up with the title's 16dp inset.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            content = TestSeriesLazyRow(group, fragment)
        )
    }
}
