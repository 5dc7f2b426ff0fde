/*
 * Draws a wrapping row of circular day toggles, one per number in daysMap, green when that number
 * is in weekDays and grey otherwise. Labels come from days, and clicks go to ToggleWeekDayAction
 * with the shared weekDays state. Because selection is read from weekDays.value, any change to
 * that state recomposes the row.
 */
package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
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
import com.google.accompanist.flowlayout.FlowRow
import com.neetcare.neetquestion.R
import androidx.compose.foundation.shape.CircleShape

@Composable
internal fun WeekDaysRow(weekDays: MutableState<List<Int>>, daysMap : State<List<Int>>, days : State<List<String>>) {
	FlowRow(
		modifier = Modifier.fillMaxWidth(),
		mainAxisSpacing = 8.dp,
		crossAxisSpacing = 8.dp
	) {
		daysMap.value.forEach {
			// Keying by day number keeps each circle's remembered click action tied to its day if
			// daysMap changes order.
			key(it) {
				val selected = weekDays.value.contains(it)
				Column(
					Modifier
						.shadow(2.dp, CircleShape, clip = true)
						.background(colorResource(id = if (selected) R.color.md_green_500 else R.color.md_grey_500), CircleShape)
						.clip(CircleShape)
						.clickable(
							onClick = remember(weekDays, it) { ToggleWeekDayAction(it, weekDays) }
						)
						.size(40.dp),
					horizontalAlignment = Alignment.CenterHorizontally,
					verticalArrangement = Arrangement.Center
				) {
					// Day numbers are 1-based: a value of 1 shows days[0], so days needs an entry
					// for every number in daysMap.
					Text(text = days.value[it - 1])
				}
			}
		}
	}
}
