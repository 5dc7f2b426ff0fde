/*
 * Stores a picked date's millisecond value in endsOnDate as a Date; the selection must be
 * non-null, as !! requires.
 */
package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.runtime.MutableState
import java.util.Date

class EndsOnDateSelected(private val endsOnDate: MutableState<Date>) : (Long?) -> Unit {
    override fun invoke(it: Long?) {
        endsOnDate.value = Date(it!!)
    }
}
