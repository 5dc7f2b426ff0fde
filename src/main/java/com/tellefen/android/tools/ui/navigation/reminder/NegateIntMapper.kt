package com.tellefen.android.tools.ui.navigation.reminder

/**
 * Maps a number to its negated int value.
 */
 object NegateIntMapper : (Number) -> Int {
     override operator fun invoke(num: Number): Int {
        // Truncates first, then negates: 2.9 becomes -2, -3 becomes 3.
        return -num.toInt()
    }
}
