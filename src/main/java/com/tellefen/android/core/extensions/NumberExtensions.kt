package com.tellefen.android.core.extensions

/**
 * The number with a leading zero below 10: 7 is "07".
 */
fun Int.padTwoDigits(): String = toString().padStart(2, '0')

/**
 * The word for this count of it: 1.pluralize("day") is "day", 3.pluralize("day") is "days".
 */
fun Int.pluralize(word: String): String = if (this == 1) word else word + "s"

/**
 * The number with two decimals: 2.345 is "2.35".
 */
fun formatDoubleTwoDecimals(value: Double): String = String.format(java.util.Locale.US, "%.2f", value)

fun formatFloatTwoDecimals(value: Float): String = String.format(java.util.Locale.US, "%.2f", value)

@JvmName("formatTwoDecimals")
fun Double.formatDoubleTwoDecimals(): String = formatDoubleTwoDecimals(this)
