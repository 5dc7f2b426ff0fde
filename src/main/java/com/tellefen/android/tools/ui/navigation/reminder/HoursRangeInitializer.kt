package com.tellefen.android.tools.ui.navigation.reminder

/**
 * Hours of the day, 0 to 23.
 */
object HoursRangeInitializer : () -> List<Int> {
    override operator fun invoke(): List<Int> {
        // 24 values, both ends included; a new list on each call.
        return (0..23).toList()
    }
}
