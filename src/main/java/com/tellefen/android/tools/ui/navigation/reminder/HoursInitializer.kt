package com.tellefen.android.tools.ui.navigation.reminder

import java.text.DateFormatSymbols

/**
 * The short week day names, Sunday first, so that Calendar day n shows at n - 1.
 */
object HoursInitializer : () -> List<String> {
    override operator fun invoke(): List<String> {
        return DateFormatSymbols.getInstance().shortWeekdays.drop(1)
    }
}
