/*
 * LiveData that mirrors one SharedPreferences key. Subclasses implement readValue to fetch the
 * typed value. While the LiveData is observed, it reloads on activation and refreshes whenever
 * that key changes.
 */
package com.tellefen.android.design.extensions.compose

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

abstract class SharedPreferenceLiveData<T>(
    protected open val preferences: SharedPreferences,
    open val key: String,
    protected open val defaultValue: T
) : LiveData<T>() {

    val sharedPrefs: SharedPreferences
        get() = preferences

    fun getValueFromPreferences(sharedPrefs: SharedPreferences, key: String): T = readValue(defaultValue, key)

    fun updateValue(newValue: T) {
        value = newValue
    }

    /**
     * Compares against this instance's key, so changes to other keys are ignored.
     */
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (this@SharedPreferenceLiveData.key == key) {
            @Suppress("UNCHECKED_CAST")
            value = readValue(defaultValue, key) as T
        }
    }

    protected abstract fun readValue(defaultValue: T, key: String?): T

    override fun onActive() {
        // Reading first gives observers the current stored value, even if it changed while the
        // LiveData was inactive.
        value = readValue(defaultValue, key)
        // The listener stays registered only while there are active observers; onInactive removes
        // it again.
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun onInactive() {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

}
