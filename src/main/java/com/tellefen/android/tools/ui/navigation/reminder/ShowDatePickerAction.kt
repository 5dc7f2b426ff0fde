/*
 * Sets showDatePicker to true; DatePickerOpener's dismiss listener sets it back to false.
 */
package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.runtime.MutableState

class ShowDatePickerAction(private val showDatePicker: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDatePicker.value = true
    }
}
