/*
 * Adds or removes one day in the shared weekDays list, replacing the list with an edited copy so
 * the state sees a new value.
 */
package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.runtime.MutableState

class ToggleWeekDayAction(
    private val day: Int,
    private val weekDays: MutableState<List<Int>>
) : () -> Unit {
    override fun invoke() {
        // The last selected day can't be deselected
        if (weekDays.value.size > 1
            || weekDays.value.contains(day).not()
        ) {
            weekDays.value = weekDays.value
                .toMutableList()
                .apply {
                    if (weekDays.value.contains(day)) {
                        remove(day)
                    } else {
                        // New days are appended, so the list is kept in selection order, not
                        // sorted.
                        add(day)
                    }
                }
        }
    }
}
