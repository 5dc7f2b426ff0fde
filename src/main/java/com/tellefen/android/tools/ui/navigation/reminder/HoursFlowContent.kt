/*
 * Lays out the hour chips from HoursInDayContent in a full-width row that wraps onto new lines,
 * with 8 dp between chips along and across lines.
 */
package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.flowlayout.FlowRow

class HoursFlowContent(
    private val hours: MutableState<List<Int>>,
    private val hoursInDay: State<List<Int>>
) {

    @Composable
    fun Content() {
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            mainAxisSpacing = 8.dp,
            crossAxisSpacing = 8.dp
        ) {
            // A new holder is made on each recomposition, but it only wraps the same two state
            // objects.
            HoursInDayContent(hours, hoursInDay).Content()
        }
    }
}
