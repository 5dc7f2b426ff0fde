/*
 * Writes the current epoch time in milliseconds under last_perm_time and requests no permission;
 * used as the skip button handler.
 */
package com.tellefen.app.common

import android.content.SharedPreferences
import androidx.core.content.edit

class SavePermissionTimeAction(private val pref: SharedPreferences) : () -> Unit {
    override fun invoke() {
        pref.edit {
            putLong("last_perm_time", System.currentTimeMillis())
        }
    }
}
