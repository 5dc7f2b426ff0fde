/*
 * Exposes the nullable string stored under one fixed key in the given SharedPreferences through
 * SharedPreferenceLiveData; the caller's default may itself be null.
 */
package com.tellefen.android.design.extensions.compose

import android.content.SharedPreferences

class StringPreference(val prefs: SharedPreferences, val defaultString: String?) :
    SharedPreferenceLiveData<String?>(prefs, "pyq_chapter_statistics_type", defaultString) {
    val prefKey: String = "pyq_chapter_statistics_type"

    override val key: String
        get() = prefKey
    override val defaultValue: String?
        get() = defaultString
    override val preferences: SharedPreferences
        get() = prefs

    /**
     * getString returns defaultValue when the key has no mapping.
     */
    override fun readValue(defaultValue: String?, key: String?): String? {
        return prefs.getString(key, defaultValue)
    }
}
