package com.tellefen.android.core.extensions

/**
 * The number with a leading zero below 10: 7 is "07".
 */
fun Int.padTwoDigits(): String = toString().padStart(2, '0')
