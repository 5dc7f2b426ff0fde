package com.tellefen.android.core.extensions

import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * A duration in milliseconds as hours, minutes and seconds: "01:02:03", or "02:03" under an hour.
 */
fun formatMillisHms(millis: Long): String {
    val hours = TimeUnit.MILLISECONDS.toHours(millis)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60
    val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60
    return if (hours > 0) String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
    else String.format(Locale.US, "%02d:%02d", minutes, seconds)
}

@JvmName("formatMillisHmsOf")
fun Long.formatMillisHms(): String = formatMillisHms(this)

/**
 * The English name of a language code: "en" gives "English", "hi" gives "Hindi".
 */
fun languageName(code: String): String =
    Locale(code).getDisplayLanguage(Locale.ENGLISH).ifEmpty { code }

@JvmName("languageNameOf")
fun String.languageName(): String = languageName(this)

/**
 * The text as a slug: lower case, words joined by "-".
 */
fun String.toSlug(): String =
    lowercase(Locale.ROOT).trim().replace(Regex("[^a-z0-9]+"), "-").trim('-')
