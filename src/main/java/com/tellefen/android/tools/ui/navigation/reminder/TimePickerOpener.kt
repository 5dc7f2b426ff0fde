package com.tellefen.android.tools.ui.navigation.reminder

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.fragment.app.Fragment
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeModel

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
        val timeModel = TimeModel()
        val inputMode: Int? = 0
        // The stored time has the form "hour:minute".
        val hour = time.value.split(":")[0].toInt()
        // The flag is 1 from hour 12 on. For example, "14:05" sets 1, 14 and 5.
        timeModel.C = if (hour >= 12) 1 else 0
        timeModel.s = hour
        // Minutes wrap modulo 60, so "9:75" presets minute 15.
        timeModel.A = time.value.split(":")[1].toInt() % 60
        val minute = timeModel.A
        val selectedHour = timeModel.s
        val pickerTime = TimeModel(0)
        pickerTime.A = minute % 60
        pickerTime.C = if (selectedHour < 12) 0 else 1
        pickerTime.s = selectedHour
        val materialTimePicker = MaterialTimePicker()
        val bundle = Bundle()
        bundle.putParcelable("TIME_PICKER_TIME_MODEL", pickerTime)
        if (inputMode != null) {
            bundle.putInt("TIME_PICKER_INPUT_MODE", inputMode)
        }
        bundle.putInt("TIME_PICKER_TITLE_RES", 0)
        bundle.putInt("TIME_PICKER_POSITIVE_BUTTON_TEXT_RES", 0)
        bundle.putInt("TIME_PICKER_NEGATIVE_BUTTON_TEXT_RES", 0)
        bundle.putInt("TIME_PICKER_OVERRIDE_THEME_RES_ID", 0)
        materialTimePicker.arguments = bundle
        // Listeners are attached before show so the first positive click or dismiss reaches them.
        materialTimePicker.a.add(com.cashfree.pg.ui.hidden.checkout.subview.payment.s_2(materialTimePicker, 6, time))
        materialTimePicker.s.add(DismissListener(0, isDialog))
        materialTimePicker.show(fragment.childFragmentManager, "time_picker")
    }
}
