package com.tellefen.android.tools.ui.navigation.reminder

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.fragment.app.Fragment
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
        val dateSelector = com.google.android.material.datepicker.c0_2()
        val constraintsBuilder = com.google.android.material.datepicker.a_2.b_2()
        val timeInMillis = com.google.android.material.datepicker.g0_2.f().timeInMillis
        constraintsBuilder.e = com.google.android.material.datepicker.h_2(timeInMillis)
        val constraints = constraintsBuilder.a()
        // The opening month is chosen only when the built constraints carry none.
        if (constraints.s == null) {
            // Open on the selected month, else on today's month, else on the first allowed month.
            val empty = dateSelector.p0().isEmpty()
            val end = constraints.d
            val start = constraints.a
            var openAt: com.google.android.material.datepicker.w_2? = null
            if (!empty) {
                val selected = com.google.android.material.datepicker.w_2.h(dateSelector.p0().iterator().next() as Long)
                // A prior selection is used only if it lies between start and end, inclusive at
                // both ends.
                if (selected.compareTo(start) >= 0 && selected.compareTo(end) <= 0) {
                    openAt = selected
                }
            }
            if (openAt == null) {
                val today = com.google.android.material.datepicker.w_2(com.google.android.material.datepicker.g0_2.f())
                // If today falls outside the range, the picker opens at start.
                openAt = if (today.compareTo(start) >= 0 && today.compareTo(end) <= 0) today else start
            }
            constraints.s = openAt
        }
        val materialDatePicker = MaterialDatePicker<Long>()
        val bundle = Bundle()
        bundle.putInt("OVERRIDE_THEME_RES_ID", 0)
        bundle.putParcelable("DATE_SELECTOR_KEY", dateSelector)
        bundle.putParcelable("CALENDAR_CONSTRAINTS_KEY", constraints)
        bundle.putParcelable("DAY_VIEW_DECORATOR_KEY", null)
        bundle.putInt("TITLE_TEXT_RES_ID_KEY", com.cashfree.pg.core.R.string.mtrl_picker_date_header_title)
        bundle.putCharSequence("TITLE_TEXT_KEY", null)
        bundle.putInt("INPUT_MODE_KEY", 0)
        bundle.putInt("POSITIVE_BUTTON_TEXT_RES_ID_KEY", 0)
        bundle.putCharSequence("POSITIVE_BUTTON_TEXT_KEY", null)
        bundle.putInt("NEGATIVE_BUTTON_TEXT_RES_ID_KEY", 0)
        bundle.putCharSequence("NEGATIVE_BUTTON_TEXT_KEY", null)
        materialDatePicker.arguments = bundle
        // The positive click passes the selected millis to EndsOnDateSelected, which writes
        // endsOnDate.
        materialDatePicker.a.add(DateSelectionListener(EndsOnDateSelected(endsOnDate)))
        // Dismissal goes to DismissListener together with the same showDatePicker state that
        // ShowDatePickerAction sets.
        materialDatePicker.s.add(DismissListener(1, showDatePicker))
        // The picker is attached to the fragment's child fragment manager under the tag
        // "dt_dialog".
        materialDatePicker.show(fragment.childFragmentManager, "dt_dialog")
    }
}
