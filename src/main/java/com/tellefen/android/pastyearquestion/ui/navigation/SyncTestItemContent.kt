/*
 * Draws one selectable row in the sync list for a stored test, with a checkbox beside the test's
 * title and details. The checkbox state comes from the sync view model's selected test ids.
 * Toggling is handed to PaperSelectionToggle, so the row itself holds no selection state.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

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
import com.tellefen.android.pastyearquestion.database.entity.TestEntity

@Composable
fun SyncTestItemContent(fragment: SyncFragment, item: TestEntity) {
    val form = Modifier
        .fillMaxWidth()
        .padding(16.dp)
    Column(modifier = form) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(
                checked = fragment.syncViewModel.getSelectedTests().contains(item.testId),
                onCheckedChange = PaperSelectionToggle(fragment, item)
            )
            // weight(1f) gives the text column whatever width is left after the checkbox.
            Column(modifier = Modifier.weight(1.0f)) {
                // A null title renders as empty text instead of failing.
                Text(text = item.title.orEmpty(), style = MaterialTheme.typography.body1)
                // Details are drawn at medium alpha so they read as secondary to the title.
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    SyncItemDetails(item)
                }
            }
        }
    }
}
