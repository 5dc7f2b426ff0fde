/*
 * Exposes the long stored under one fixed key in the given SharedPreferences through
 * SharedPreferenceLiveData, with the caller's value as default.
 */
package com.tellefen.android.design.extensions.compose

import android.content.SharedPreferences

class LongPreference(val prefs: SharedPreferences, val defaultLong: Long) :
    SharedPreferenceLiveData<Long>(prefs, "last_perm_time", defaultLong) {
    val prefKey: String = "last_perm_time"

    override val key: String
        get() = prefKey
    override val defaultValue: Long
        get() = defaultLong
    override val preferences: SharedPreferences
        get() = prefs

    /**
     * getLong returns defaultValue when the key has no mapping.
     */
    override fun readValue(defaultValue: Long, key: String?): Long {
        return prefs.getLong(key, defaultValue)
    }
}
