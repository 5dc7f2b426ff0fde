/*
 * Shows the reminder's end date as a rounded, padded label and opens a date picker when the label
 * is tapped. Tapping only works while endsOnType is 1. A tap sets the local showDatePicker flag,
 * and each composition that sees the flag set runs DatePickerOpener through a SideEffect, passing
 * it the fragment, the shared endsOnDate state and that flag.
 */
package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EndsOnDateText(
    private val endsOnDate: MutableState<Date>,
    private val inputBackgroundColor: State<Color>,
    private val endsOnType: MutableState<Int>,
    private val fragment: Fragment
) {
    @Composable
    fun apply() {
        val showDatePicker = remember {
            mutableStateOf(false)
        }
        // Uses the day, the full month name and a four-digit year in the device locale, and is
        // reformatted on every composition so it follows changes to endsOnDate.
        val endsOnDateText = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
            .format(endsOnDate.value)
        Text(
            text = endsOnDateText,
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .background(inputBackgroundColor.value, RoundedCornerShape(4.dp))
                .clip(RoundedCornerShape(4.dp))
                .run {
                    // The date can only be picked while "ends on date" is selected
                    if (endsOnType.value == 1) {
                        clickable {
                            showDatePicker.value = true
                        }
                    } else this
                }
                .padding(16.dp, 8.dp)
        )
        // SideEffect runs after every composition in which the flag is still true, not just the
        // first one.
        if (showDatePicker.value) {
            SideEffect(DatePickerOpener(fragment, endsOnDate, showDatePicker))
        }
    }
}
