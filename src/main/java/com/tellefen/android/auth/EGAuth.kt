package com.tellefen.android.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.core.AppConfig
import com.tellefen.android.core.auth.CurrentUserHolder
import com.tellefen.android.core.auth.User
import com.tellefen.android.core.auth.UserAdapter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import okhttp3.Interceptor
import okhttp3.Response

import storage.sharedPreferences

/**
 * The signed-in user of this app: held in memory by CurrentUserHolder and stored as JSON under
 * "user.data" in the "core.auth" preferences.
 */
object EGAuth {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * The current user, or null when signed out; loaded from storage on first use.
     */
    val userLiveData: MutableLiveData<User?> by lazy {
        MutableLiveData<User?>().also { live -> scope.launch { CurrentUserLoadCoroutine(live) } }
    }

    fun getUserLiveData(): LiveData<User?> = userLiveData

    /**
     * The held user, else the stored one.
     */
    fun getStoredUser(): User? {
        if (CurrentUserHolder.currentUser == null) {
            val data = sharedPreferences("core.auth").getString("user.data", null)
            CurrentUserHolder.currentUser = data?.let { AppConfig.gson.fromJson<User>(it, UserAdapter().type) }
        }
        return CurrentUserHolder.currentUser
    }

    fun hasStoredUser() = getStoredUser() != null

    /**
     * Whether a user signed in to this app's own account service.
     */
    fun isTellefenUser() = hasStoredUser()

    /**
     * An answer of 401 means the session is gone: the user is signed out locally.
     */
    object Authenticator : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val response = chain.proceed(chain.request())
            if (response.code == 401 && hasStoredUser()) {
                runBlocking { AuthenticatorInterceptCoroutine() }
            }
            return response
        }
    }
}
