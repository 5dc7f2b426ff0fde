package com.tellefen.android.tools.ui.navigation.reminder

/**
 * Maps a number to its int value.
 */
 object ToIntMapper : (Number) -> Int {
     /**
      * toInt truncates toward zero: 2.9 maps to 2, -2.9 to -2.
      */
     override operator fun invoke(num: Number): Int {
        return num.toInt()
    }
}
