/*
 * Draws one selectable card in a lazy list of batches, each a start and end timestamp in
 * milliseconds. The shared page-position state links the cards: clicking a card writes its index
 * there, and the card whose index matches is outlined, so the outline moves on recomposition.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.text.DateFormat
import java.util.Date

class LazyPageItemContent(private val items: List<Pair<Long, Long>>, private val pagePosition: MutableState<Int>) {
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Each pair is read as (start, end). An index outside items throws, so callers must pass
        // indices of this same list.
        val (start, end) = items[index]
        Card(
            onClick = { pagePosition.value = index },
            // The selected batch is outlined
            border = if (pagePosition.value == index) BorderStroke(2.dp, MaterialTheme.colors.primary) else null,
            content = {
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Labels are one-based: index 0 shows "Batch 1".
                    Text(text = "Batch ${index + 1}", style = MaterialTheme.typography.body2)
                    // Medium alpha dims the date range below the label.
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                        // Both ends use the default locale's date-only format, so the time of day
                        // is dropped.
                        Text(
                            text = "${DateFormat.getDateInstance().format(Date(start))} - ${DateFormat.getDateInstance().format(Date(end))}"
                        )
                    }
                }
            },
        )
    }

}
