package com.tellefen.android.core.extensions

/**
 * A duration in milliseconds as a clock: "HH:MM:SS" from an hour on, "MM:SS" below it.
 */
fun formatTimeAuto(millis: Long): String {
    val totalSeconds = (millis / 1000).coerceAtLeast(0)
    val hours = totalSeconds / 3600
    val minutes = totalSeconds / 60 % 60
    val seconds = totalSeconds % 60
    return if (hours > 0) "%02d:%02d:%02d".format(hours, minutes, seconds) else "%02d:%02d".format(minutes, seconds)
}

@JvmName("formatTimeAutoOf")
fun Long.formatTimeAuto(): String = formatTimeAuto(this)
