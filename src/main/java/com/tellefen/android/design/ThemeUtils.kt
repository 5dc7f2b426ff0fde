/*
 * Keeps the chosen theme name in memory and applies it app-wide through the AppCompatDelegate
 * night mode, recording each new name as a Firebase Analytics user property. isDarkTheme reads a
 * boolean resource, so it follows the resource configuration, not currentTheme.
 */
package com.tellefen.android.design

import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.neetcare.neetquestion.R

object ThemeUtils {

    var currentTheme: String = "system"

    fun isDarkTheme(context: Context) =
        context.resources.getBoolean(R.bool.isDarkTheme)

    fun setTheme(theme: String?) {
        // A null theme still enters here because currentTheme is never null, so it reapplies the
        // mode for the current name without changing it.
        if (currentTheme != theme) {
            theme?.let {
                currentTheme = it
                Firebase.analytics.setUserProperty("theme", currentTheme)
            }
            // Any name other than dark or light, including the initial system, follows the system
            // setting on API 29 and above, and falls back to auto-battery below that.
            when (currentTheme) {
                "dark" -> AppCompatDelegate.setDefaultNightMode(2)
                "light" -> AppCompatDelegate.setDefaultNightMode(1)
                else -> {
                    if (Build.VERSION.SDK_INT >= 29) {
                        AppCompatDelegate.setDefaultNightMode(-1)
                    } else {
                        AppCompatDelegate.setDefaultNightMode(3)
                    }
                }
            }
        }
    }
}
