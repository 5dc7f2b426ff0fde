package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.runtime.MutableState

/**
 * Toggles the selected state of an hour in the [hours] list.
 * This is invoked when a user clicks on an hour in the HoursInDayContent composable.
 */
class ToggleHourLambda(
    private val day: Int,
    private val hours: MutableState<List<Int>>
) : () -> Unit {
    override operator fun invoke() {
        // Removing the only selected value is refused, so this toggle never empties a non-empty
        // list.
        if (hours.value.run { size > 1 || !contains(day) }) {
            // A new list is assigned so Compose sees the state change.
            hours.value = hours.value.toMutableList().apply {
                if (day in this) remove(day) else add(day)
            }
        }
    }
}
