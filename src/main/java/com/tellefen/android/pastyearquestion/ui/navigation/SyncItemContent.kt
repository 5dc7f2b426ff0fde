/*
 * Draws one bookmark group as a full-width padded row: a selection checkbox, the group title and a
 * dimmed question-count line under the title. Whether the box is checked is read from the
 * fragment's sync view model each time this composes. Toggling is handed to ToggleSelectionLambda
 * together with the fragment and the group.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup

@Composable
fun SyncItemContent(
    fragment: SyncFragment,
    it: PastYearQuestionBookmarkGroup
) {

    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // The checkbox keeps no state of its own. Its value comes only from whether the
            // group's id is in getSelectedBgs().
            Checkbox(
                checked = it.groupId in fragment.syncViewModel.getSelectedBgs(),
                onCheckedChange = com.tellefen.android.pastyearquestion.ui.navigation.ToggleSelectionLambda(fragment, it)
            )

            // weight(1f) gives the text column whatever row width is left after the checkbox and
            // the 8dp gap.
            Column(
                modifier = Modifier.weight(1f)
            ) {

                Text(
                    text = it.title,
                    style = MaterialTheme.typography.body1
                )

                // Medium content alpha draws the count fainter than the title above it.
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    TotalQuestionsText(it)
                }
            }
        }
    }
}
