/*
 * Lays out a bold "Questions Batch" heading above a full-width, horizontally scrolling row,
 * centered in a column. The row's items come from PagesLazyRowContent, built from the pages list
 * and the selected page position state.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun AnimatedVisibilityScope.PagesBatchContent(
    pages: MutableState<List<Pair<Long, Long>>>,
    pagePosition: MutableState<Int>
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = "Questions Batch", fontWeight = FontWeight.Bold)
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // PagesLazyRowContent is constructed from the two states and then called with this
            // LazyRow's LazyListScope as its argument, so whatever items it adds become the row's
            // entries.
            PagesLazyRowContent(pages, pagePosition)(this)
        }
    }
}
