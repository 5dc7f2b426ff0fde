package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.runtime.MutableState
import androidx.fragment.app.Fragment
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.tellefen.android.core.extensions.padTwoDigits

/**
 * Opens a time picker preset from time. The value must be "hour:minute" with integer parts, or
 * parsing throws before anything is shown.
 */
class TimePickerOpener(
    private val fragment: Fragment,
    private val time: MutableState<String>,
    private val isDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        val inputMode: Int? = 0
        // The stored time has the form "hour:minute".
        val hour = time.value.split(":")[0].toInt()
        // Minutes wrap modulo 60, so "9:75" presets minute 15.
        val minute = time.value.split(":")[1].toInt() % 60
        val builder = MaterialTimePicker.Builder()
            .setTimeFormat(TimeFormat.CLOCK_12H)
            .setHour(hour)
            .setMinute(minute % 60)
        if (inputMode != null) {
            builder.setInputMode(inputMode)
        }
        val materialTimePicker = builder.build()
        // Listeners are attached before show so the first positive click or dismiss reaches them.
        // % 24 keeps the hour in 0..23, so an hour of 24 gives hour 0.
        materialTimePicker.addOnPositiveButtonClickListener {
            time.value = (materialTimePicker.hour % 24).padTwoDigits() + ":" + materialTimePicker.minute.padTwoDigits()
        }
        // Dismissal clears the isDialog flag.
        materialTimePicker.addOnDismissListener { isDialog.value = false }
        materialTimePicker.show(fragment.childFragmentManager, "time_picker")
    }
}
