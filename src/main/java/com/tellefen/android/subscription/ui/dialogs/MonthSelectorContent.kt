/*
 * Shows a month-count picker bound to a shared MutableState. Reading the state in the texts and
 * the enabled flags makes Compose recompose when it changes. The same state is passed to the
 * confirm and retry actions, which read it as the month count for the order.
 */
package com.tellefen.android.subscription.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.neetcare.neetquestion.R

@Composable
fun MonthSelectorContent(multiplyState: MutableState<Int>) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(
        8.dp
    )
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Column(Modifier.weight(1f)) {
                Text("Multiple months", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.body1)
                // A value of 1 gives "1 month" and 2 gives "2 months".
                Text(
                    "You will be purchasing for ${multiplyState.value} month${
                        if (multiplyState.value > 1) "s" else ""
                    }", style = MaterialTheme.typography.caption, color = colorResource(R.color.md_green_500)
                )
            }
        }
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Minus is enabled only above 1, so this button can lower the value to 1 but never
            // below it.
            IconButton(
                onClick = { multiplyState.value-- },
                enabled = multiplyState.value > 1
            ) {
                MinusButtonContent(multiplyState)
            }
            // The digit between the buttons is read straight from the state, so it updates on each
            // click.
            Text("${multiplyState.value}")
            // At most 12 months can be selected
            IconButton(
                onClick = { multiplyState.value++ },
                enabled = multiplyState.value in 1..11
            ) { PlusButtonContent(multiplyState) }
        }
    }
}
