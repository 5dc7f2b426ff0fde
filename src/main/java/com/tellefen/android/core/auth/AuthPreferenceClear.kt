/*
 * Clears the signed-in user both from the in-memory holder and from the stored "user.data" entry
 * in the "core.auth" preferences.
 */
package com.tellefen.android.core.auth

import androidx.core.content.edit
import storage.sharedPreferences
import kotlinx.coroutines.CoroutineScope

val AuthPreferenceClear: suspend CoroutineScope.() -> Unit = {
    CurrentUserHolder.currentUser = null
    sharedPreferences("core.auth").edit {
        putString("user.data", null)
    }
}
