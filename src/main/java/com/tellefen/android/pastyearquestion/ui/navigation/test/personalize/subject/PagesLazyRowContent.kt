/*
 * Fills a lazy row with one clickable card per page range. The ranges are read from pages and the
 * selected index from pagePosition. Clicking a card writes its index into pagePosition. The card
 * whose index matches that value gets a primary-coloured border, so one shared state drives both
 * the highlight and any other reader of the position. Labels are one-based, so index 0 is shown as
 * Batch 1.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class PagesLazyRowContent(
    private val pages: MutableState<List<Pair<Long, Long>>>,
    private val pagePosition: MutableState<Int>
) : (LazyListScope) -> Unit {
    @OptIn(ExperimentalMaterialApi::class)
    override fun invoke(scope: LazyListScope) {
        // The list is read once for each invocation. The item lambdas index this snapshot, so the
        // count and each lookup agree even if pages.value is replaced later.
        val pageList = pages.value
        scope.items(
            count = pageList.size,
            contentType = { pageList[it]; null },
        ) { index: Int ->
            val range = pageList[index]
            Card(
                border = if (pagePosition.value == index) {
                    BorderStroke(2.dp, MaterialTheme.colors.primary)
                } else {
                    null
                },
                onClick = remember(pagePosition, index) {
                    { pagePosition.value = index }
                },
            ) {
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Text(
                        "Batch ${index + 1}",
                        style = MaterialTheme.typography.body2
                    )
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                        // Shows the pair's first and second values as stored. For example, (1, 50)
                        // reads "From 1 to 50".
                        Text(
                            "From ${range.first} to ${range.second}",
                            style = MaterialTheme.typography.caption
                        )
                    }
                }
            }
        }
    }
}
