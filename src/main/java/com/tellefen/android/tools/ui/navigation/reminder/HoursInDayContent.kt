/*
 * Draws one round 40 dp chip per entry in hoursInDay, green when that hour is in hours and grey
 * otherwise. Tapping a chip runs ToggleHourLambda, which writes a new list to hours. That write
 * recomposes the chips, so the colors follow the selection.
 */
package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.tellefen.android.core.extensions.padTwoDigits
import com.neetcare.neetquestion.R

class HoursInDayContent(
    private val hours: MutableState<List<Int>>,
    private val hoursInDay: State<List<Int>>
) {
    @Composable
    fun Content() {
        // key(hour) ties each chip's composition, including its remembered click handler, to the
        // hour value instead of its position in the list.
        hoursInDay.value.forEach { hour ->
            key(hour) {
                // Reading hours.value here subscribes this composition to selection changes.
                val isSelected = hour in hours.value
                // clip comes before clickable, so the click ripple stays inside the circle. The
                // toggle never empties the selection: with hours [9], tapping 9 does nothing,
                // while tapping 10 gives [9, 10].
                Column(
                    modifier = Modifier
                        .shadow(2.dp, CircleShape, clip = true)
                        .background(colorResource(if (isSelected) R.color.md_green_500 else R.color.md_grey_500), CircleShape)
                        .clip(CircleShape)
                        .clickable(onClick = remember(hours, hour) { ToggleHourLambda(hour, hours) })
                        .size(40.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(hour.padTwoDigits())
                }
            }
        }
    }
}
