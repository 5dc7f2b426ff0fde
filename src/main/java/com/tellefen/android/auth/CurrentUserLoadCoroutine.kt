/*
 * Posts the current user to the given LiveData. If the in-memory holder is empty, it first
 * restores the user from JSON saved in "core.auth" preferences. Only when no user is found does it
 * call EGAuth.fetchCurrentUser.
 */
package com.tellefen.android.auth

import androidx.lifecycle.MutableLiveData
import com.tellefen.android.core.auth.CurrentUserHolder
import com.tellefen.android.core.auth.User
import com.tellefen.android.core.auth.UserAdapter
import app.core.AppConfig
import storage.sharedPreferences as preferences

suspend fun CurrentUserLoadCoroutine(currentUserLive: MutableLiveData<User?>) {
    // Restore the cached user from preferences on first access
    if (CurrentUserHolder.currentUser == null) {
        val data = preferences("core.auth").getString("user.data", null)
        CurrentUserHolder.currentUser = if (data != null) {
            AppConfig.gson.fromJson<User>(data, UserAdapter().type)
        } else {
            null
        }
    }
    val user = CurrentUserHolder.currentUser
    // postValue can run from any thread; when nothing is cached, observers get null before the
    // fetch runs.
    currentUserLive.postValue(user)
    if (user != null) {
        return
    }
    // Any exception from the fetch is caught and the result is thrown away.
    runCatching { EGAuth.fetchCurrentUser() }
}
