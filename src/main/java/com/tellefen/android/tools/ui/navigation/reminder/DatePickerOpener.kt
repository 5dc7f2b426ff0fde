package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.runtime.MutableState
import androidx.fragment.app.Fragment
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import java.util.Date

/**
 * Opens a date picker whose positive selection is stored in endsOnDate.
 */
class DatePickerOpener(
    private val fragment: Fragment,
    private val endsOnDate: MutableState<Date>,
    private val showDatePicker: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        val constraintsBuilder = CalendarConstraints.Builder()
        val timeInMillis = MaterialDatePicker.todayInUtcMilliseconds()
        // Only today and later days can be picked.
        constraintsBuilder.setValidator(DateValidatorPointForward.from(timeInMillis))
        val constraints = constraintsBuilder.build()
        // With no selection the picker opens on today's month if it lies between the constraints'
        // start and end, else on start.
        val materialDatePicker = MaterialDatePicker.Builder.datePicker()
            .setCalendarConstraints(constraints)
            .setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
            .build()
        // The positive click passes the selected millis to EndsOnDateSelected, which writes
        // endsOnDate.
        materialDatePicker.addOnPositiveButtonClickListener(DateSelectionListener(EndsOnDateSelected(endsOnDate)))
        // Dismissal clears the same showDatePicker state that ShowDatePickerAction sets.
        materialDatePicker.addOnDismissListener { showDatePicker.value = false }
        // The picker is attached to the fragment's child fragment manager under the tag
        // "dt_dialog".
        materialDatePicker.show(fragment.childFragmentManager, "dt_dialog")
    }
}
