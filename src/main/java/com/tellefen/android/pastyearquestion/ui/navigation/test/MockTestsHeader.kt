/*
 * Draws the mock-tests section of the test history list: a heading, a red caption about mock test
 * history limits, and a horizontally scrolling row of test cards. It runs inside an item of an
 * outer lazy list and needs that item's LazyItemScope to size the cards against the parent. The
 * card width modifier is picked from the screen width on each composition. MockTestsRowContent
 * gets that modifier with the paging items and the fragment, and fills the row.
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.tellefen.android.tests.models.TestAnalysis
import com.neetcare.neetquestion.R

class MockTestsHeader(private val flow: LazyPagingItems<TestAnalysis>, private val fragment: TestsHistoryFragment) {
    @Composable
    operator fun invoke(
        innerScope: LazyItemScope
    ) {
        // On narrow screens each card takes 70% of the row, otherwise a fixed width.
        val mod = if ((LocalConfiguration.current.screenWidthDp - 20) <= 360) {
            // fillParentMaxWidth exists only on LazyItemScope, so it is resolved against the outer
            // list item's scope.
            with(innerScope) { Modifier.fillParentMaxWidth(0.7f) }
        } else {
            Modifier.width(340.dp)
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                text = stringResource(title),
                modifier = Modifier.padding(horizontal = 8.dp),
                style = MaterialTheme.typography.h6
            )
            Text(
                text = "Test history limit don't apply to mock tests, each mock test has it's own limit of test history.",
                style = MaterialTheme.typography.caption,
                modifier = Modifier.padding(horizontal = 8.dp),
                color = colorResource(R.color.md_red_500)
            )
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                content = MockTestsRowContent(mod, flow, fragment)
            )
        }
    }
    private val title = R.string.past_year_question_ui_mock_tests
}
