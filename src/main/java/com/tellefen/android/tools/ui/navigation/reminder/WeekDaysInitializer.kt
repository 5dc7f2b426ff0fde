package com.tellefen.android.tools.ui.navigation.reminder

/**
 * Week days numbered 2 to 7, followed by 1.
 */
object WeekDaysInitializer : () -> List<Int> {
    override operator fun invoke(): List<Int> {
        // Result is [2, 3, 4, 5, 6, 7, 1], with 1 placed last.
        val monday = (2..7).toMutableList()
        monday.add(1)
        return monday.toList()
    }
}
