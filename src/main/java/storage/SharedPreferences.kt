/*
 * Opens a private preferences file by name through AppConfig.context; PreferenceStore offers the
 * same call under two more names.
 */
package storage

import android.content.Context
import android.content.SharedPreferences

import app.core.AppConfig

/**
 * The app's private preferences file of this name.
 */
fun sharedPreferences(name: String): SharedPreferences =
    AppConfig.context.getSharedPreferences(name, Context.MODE_PRIVATE)

object PreferenceStore {
    fun sharedPrefs(name: String) = sharedPreferences(name)

    fun getPreferences(name: String) = sharedPreferences(name)
}
