/*
 * Composables for one entry in the tests history list. The first overload runs TestItemClick from
 * a text button and collapses the item from an outlined button, and both read the same isExpanded
 * state. The second overload is a summary row with the test's formatted time, plus a "Strict Mode"
 * badge only when the test's settings enable strict mode.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.OutlinedButton
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.tellefen.android.tests.models.TestAnalysis
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import com.tellefen.android.pastyearquestion.database.entity.TestEntity
import com.neetcare.neetquestion.R
import java.text.SimpleDateFormat
import java.util.Locale

@Composable
fun TestItemContent(
    fragment: TestsHistoryFragment,
    flow: LazyPagingItems<*>,
    test: TestAnalysis,
    isExpanded: MutableState<Boolean>
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(
            8.dp
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // TestItemClick gets the fragment, paging items, analysis and expansion state, so the
        // click can act on the list as well as on this item.
        TextButton(
            TestItemClick(fragment, flow, test, isExpanded),
            content = TestsComposableSingletons.lambda4
        )

        // Cancel Button Row
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The remember is keyed on isExpanded, so the same collapse action is reused across
            // recompositions until a different state object is passed in.
            OutlinedButton(
                remember(isExpanded) { TestItemContentLambda(isExpanded) },
                content = TestsComposableSingletons.lambda5
            )
        }
    }
}

@Composable
fun TestItemContent(test: TestEntity) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // Locale.US fixes the English day and month abbreviations whatever the device locale is.
        // The pattern uses a 12-hour clock with an AM/PM marker and a quoted literal "at". A new
        // formatter is built on each recomposition.
        Text(
            text = SimpleDateFormat(
                "E, dd MMM yyyy 'at' hh:mm a", Locale.US
            ).format(test.time),
            overflow = TextOverflow.Ellipsis
        )

        // When strictMode is false, only the date appears in the row.
        if (test.settings.strictMode) {
            Text(text = "\u2022")
            // One red is used for both the text and, at 12% alpha, the rounded background, so the
            // badge is a pale tint of its own text colour.
            val strictModeColor = colorResource(id = R.color.md_red_500)
            Text(
                text = "Strict Mode",
                modifier = Modifier
                    .background(
                        strictModeColor.copy(alpha = 0.12f),
                        RoundedCornerShape(2.dp)
                    )
                    .padding(horizontal = 4.dp, vertical = 2.5.dp),
                color = strictModeColor
            )
        }
    }
}
