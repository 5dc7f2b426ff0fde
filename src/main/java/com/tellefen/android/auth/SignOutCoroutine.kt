/*
 * Signs the current user out, optionally telling the server first, then clears the stored auth
 * data and publishes a null user. invoke first makes sure a user is known, loading the saved JSON
 * copy from the "core.auth" preferences if none is held in memory, and returns quietly when there
 * is still none. With remote set, the logout request runs on the IO dispatcher. A thrown error
 * goes through reportFailure, and a response code other than 0 is thrown as that response's
 * exception. In both cases local state stays untouched, so it is cleared only after the server
 * accepts.
 */
package com.tellefen.android.auth

import analytics.AnalyticsProvider
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.auth.AuthPreferenceClear
import com.tellefen.android.core.auth.CurrentUserHolder
import com.tellefen.android.core.auth.UserAdapter
import app.core.AppConfig
import network.ConnectionCheck
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiResponse
import retrofit2.HttpException
import storage.PreferenceStore
import androidx.core.os.bundleOf as buildBundle

/**
 * remote decides whether the server logout call is made; when false, only local state is cleared.
 */
class SignOutCoroutine internal constructor(private val remote: Boolean) {

    suspend operator fun invoke() {
        // Restore the cached user from preferences when none is held in memory.
        if (CurrentUserHolder.currentUser == null) {
            val savedUser = PreferenceStore.sharedPrefs("core.auth").getString("user.data", null)
            CurrentUserHolder.currentUser = if (savedUser != null) {
                AppConfig.gson.fromJson(savedUser, UserAdapter().type)
            } else {
                null
            }
        }

        // With no user in memory or in preferences there is nothing to sign out, so nothing is
        // cleared or posted.
        if (CurrentUserHolder.currentUser == null) return

        if (remote) {
            val signedOut = runCatching {
                withContext(Dispatchers.IO) {
                    SignOutNoResponseCall().invoke()
                }
            }
                .getOrElse {
                    return reportFailure(it)
                }

            // Only code 0 counts as success; a response with code 5, for example, throws before
            // AuthPreferenceClear runs.
            val processed = signedOut.code == 0
            if (!processed) throw signedOut.toException()
        }

        withContext(Dispatchers.IO) {
            AuthPreferenceClear()
        }
        // postValue can be called off the main thread; observers then receive null.
        EGAuth.userLiveData.postValue(null)
    }

    /**
     * Non-HTTP failures become an unknown-error exception, switched to the connection message when
     * offline, with the original failure kept as the cause. HTTP failures are parsed from the
     * error body, falling back to an unknown error when the body is absent or unparsable. Outside
     * debuggable builds the exception is reported and logged as an "http_error" event, then
     * thrown.
     */
    private fun reportFailure(failure: Throwable): Nothing {
        val exception = if (failure !is HttpException) {
            ServiceException.UnknownErrorFactory.unknownError().apply {
                if (!ConnectionCheck.isConnected()) {
                    useConnectionErrorMessage()
                }

                setCause(failure)
            }
        } else {
            runCatching {
                val errorBody = failure.response()?.errorBody()?.string()
                val error: ApiResponse<Any>? = if (errorBody != null) {
                    AppConfig.gson.fromJson(errorBody, ErrorBodyTypeToken().type)
                } else {
                    null
                }

                return@runCatching error?.toException() ?: ServiceException.UnknownErrorFactory.unknownError()
            }
                .getOrElse { ServiceException.UnknownErrorFactory.unknownError() }
        }

        if (!AppConfig.isDebuggable()) {
            AppConfig.ErrorReporter.reportError(exception)

            AnalyticsProvider.analytics().logEvent(
                "http_error",
                buildBundle("code" to exception.code, "message" to (exception.message ?: ""))
            )
        }

        throw exception
    }

    private class SignOutNoResponseCall {
        suspend operator fun invoke() = EGAuth
            .authApi()
            .logout()
    }

    /**
     * The TypeToken subclass keeps the generic ApiResponse<Any> type available at runtime so Gson
     * can parse into it.
     */
    private class ErrorBodyTypeToken : com.google.gson.reflect.TypeToken<ApiResponse<Any>>()
}
