/*
 * Draws a header row that reads "Schedule: " plus the view model's selected period with its first
 * letter capitalized, followed by a dropdown arrow. Below it is a dropdown menu listing the view
 * model's tabs. The shared dropDown flag decides whether the menu is open. Dismissing it runs
 * HideDropDownAction, and DropdownMenuContent supplies its items.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class ScheduleHeaderContent(
    private val fragment: QuizHomeFragment,
    private val dropDown: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // collectAsState subscribes to selectedPeriod, so a new period recomposes the header text.
        val stateValue = fragment.viewModel.selectedPeriod.collectAsState()
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
        ) {
            var s = stateValue.value
            // Uses the same capitalization as the dropdown items, so "weekly" gives "Schedule:
            // Weekly"; an empty period leaves just "Schedule: ".
            if (s.length > 0) {
                s = s[0].toString().uppercase()
                    .toString() + s.substring(1)
            }
            Text(
                "Schedule: " + s
            )
            Spacer(
                modifier = Modifier.width(
                    8.dp
                )
            )
            Icon(
                imageVector = Icons.Filled.ArrowDropDown,
                contentDescription = "Dropdown",
                tint = LocalContentColor.current
            )
        }
        // The dismiss callback is remembered per dropDown state object, so it is not rebuilt on
        // each recomposition.
        DropdownMenu(
            expanded = dropDown.value,
            onDismissRequest = remember(dropDown) { HideDropDownAction(dropDown) },
            content = { DropdownMenuContent(fragment, dropDown)(this) }
        )
    }
}
