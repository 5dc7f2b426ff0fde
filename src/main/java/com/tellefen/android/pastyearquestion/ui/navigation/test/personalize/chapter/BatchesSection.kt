/*
 * Lists question batches as a horizontal row of fixed-width cards under a bold heading. Each page
 * is a pair rendered as "first - second". The card whose index equals pagePosition is raised. This
 * composable only reads pagePosition and never writes it or pages, so selection and batch ranges
 * come from whoever owns those states.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun AnimatedVisibilityScope.BatchesSection(
    pages: MutableState<List<Pair<Long, Long>>>,
    pagePosition: MutableState<Int>
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        modifier = Modifier.fillMaxWidth()
    ) {
        Text(text = "Questions Batch", fontWeight = FontWeight.Bold)
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Reading pages.value once here means each item sees the same list snapshot, and that
            // read is what recomposes the row when the list changes.
            val pages = pages.value
            items(pages) { page ->
                val selected = pages.indexOf(page) == pagePosition.value
                Card(
                    modifier = Modifier.width(200.dp),
                    elevation = if (selected) 2.dp else 0.dp,
                    shape = RoundedCornerShape(bottomStartPercent = 90, bottomEndPercent = 90)
                ) {
                    Text(text = "${page.first} - ${page.second}")
                }
            }

        }
    }
}
