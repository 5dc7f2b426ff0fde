package com.tellefen.android.core.extensions

/**
 * A duration in milliseconds in words, largest units first, e.g. 5,400,000 gives "1 hour 30
 * minutes" and 600,000 gives "10 minutes"; under a minute gives the seconds.
 */
fun Long.formatDurationWords(): String {
    val totalSeconds = this / 1000
    val hours = totalSeconds / 3600
    val minutes = totalSeconds % 3600 / 60
    val seconds = totalSeconds % 60
    val parts = ArrayList<String>()
    if (hours > 0) parts.add("$hours hour" + if (hours == 1L) "" else "s")
    if (minutes > 0) parts.add("$minutes minute" + if (minutes == 1L) "" else "s")
    if (parts.isEmpty()) parts.add("$seconds second" + if (seconds == 1L) "" else "s")
    return parts.joinToString(" ")
}
