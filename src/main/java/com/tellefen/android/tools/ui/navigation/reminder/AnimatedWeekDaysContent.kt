/*
 * Supplies black as the content color for everything inside it and passes the week-day selection
 * state, plus two remembered derived lists, to WeekDaysRow.
 */
package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.material.LocalContentColor
import androidx.compose.ui.graphics.Color

class AnimatedWeekDaysContent(
    private val weekDays: MutableState<List<Int>>
) {

    @Composable
    fun AnimatedVisibilityScope.Content() {
        val hoursInDay = remember { derivedStateOf(HoursInitializer) }
        // WeekDaysInitializer yields [2, 3, 4, 5, 6, 7, 1]. It reads no snapshot state, so the
        // value is computed once, and remember keeps it across recompositions.
        val hours = remember { derivedStateOf(WeekDaysInitializer) }
        CompositionLocalProvider(LocalContentColor provides Color.Black) {
            WeekDaysRow(weekDays, hours, hoursInDay)
        }
    }
}
