/*
 * Draws a titled test-history section: a heading from a string resource above a horizontal lazy
 * row filled by TestsRowContent. The card width is chosen here, once per composition, from the
 * screen width. It is then passed into the row content, which applies it to every test item. The
 * paged flow and the fragment pass through unchanged.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.tellefen.android.pastyearquestion.database.entity.TestEntity

internal class TestsHeaderItem(
    private val title: Int,
    private val flow: LazyPagingItems<TestEntity>,
    private val fragment: TestsHistoryFragment
) {
    /**
     * Needs the caller's LazyItemScope because fillParentMaxWidth is only available inside that
     * scope.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope
    ) {
        // Screen width in dp. It is reduced by 20 and compared with 360, so a 380 dp screen gets
        // 70% of the parent width and a 381 dp screen gets a fixed 340 dp.
        val h = LocalConfiguration.current.screenWidthDp.toFloat()
        // Narrow screens size the cards from the parent width, wider ones use a fixed width
        val colWidth = if ((h - 20) <= 360.0f) with(scope) { Modifier.fillParentMaxWidth(0.7f) } else Modifier.width(340.dp)
        val fillWidth = Modifier.fillMaxWidth()
        // One 8 dp value serves as the title's side padding, the row's content padding and the gap
        // between cards, so the title lines up with the first card.
        val spacing = 8.dp
        val arrangement = Arrangement.spacedBy(spacing)
        // Column layout
        Column(fillWidth, verticalArrangement = arrangement) {
            // Section title
            Text(
                stringResource(title), Modifier.padding(horizontal = spacing),
                style = MaterialTheme.typography.h6
            )
            // Row of tests
            LazyRow(
                Modifier.fillMaxWidth(), contentPadding = PaddingValues(horizontal = spacing),
                horizontalArrangement = Arrangement.spacedBy(spacing),
                content = TestsRowContent(colWidth, flow, fragment)
            )
        }
    }
}
