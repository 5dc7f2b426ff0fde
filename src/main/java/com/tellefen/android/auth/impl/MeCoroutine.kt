/*
 * Fetches the signed-in user's profile, caches it in memory and in the "core.auth" preferences,
 * and publishes it through EGAuth.userLiveData. The request runs on the IO dispatcher. A thrown
 * error is turned into a ServiceException by reportFailure and rethrown. A response is accepted
 * only when its code is 0 and it carries data; otherwise that response's own exception is thrown.
 * The user is saved as Gson JSON under "user.data", the same key SignOutCoroutine reads back when
 * memory holds no user.
 */
package com.tellefen.android.auth.impl

import analytics.AnalyticsProvider
import androidx.core.content.edit
import com.tellefen.android.auth.EGAuth
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.auth.CurrentUserHolder
import com.tellefen.android.core.auth.User
import com.tellefen.android.core.auth.UserAdapter
import app.core.AppConfig
import network.ConnectionCheck
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiResponse
import retrofit2.HttpException
import storage.PreferenceStore
import androidx.core.os.bundleOf as buildBundle

internal class MeCoroutine {

    suspend operator fun invoke(): User {
        val isAuthorized = runCatching {
            withContext(Dispatchers.IO) {
                MeRequestCall().invoke()
            }
        }
            .getOrElse {
                return reportFailure(it)
            }

        // Both conditions are required: code 0 with null data still throws, which is what lets the
        // final return use !! without failing.
        val processed = isAuthorized.code == 0 && isAuthorized.data != null
        if (!processed) throw isAuthorized.toException()

        val responseUser = isAuthorized.data
        CurrentUserHolder.currentUser = responseUser

        // The core-ktx edit block applies asynchronously by default. The stored JSON lets later
        // calls restore the user without a request.
        PreferenceStore.sharedPrefs("core.auth").edit {
            putString("user.data", responseUser?.run {
                AppConfig.gson.toJson(this)
            })
        }

        val userLiveData = EGAuth.userLiveData
        // Restore the cached user from preferences when none is held in memory.
        if (CurrentUserHolder.currentUser == null) {
            val savedUser = PreferenceStore.sharedPrefs("core.auth").getString("user.data", null)
            CurrentUserHolder.currentUser = if (savedUser != null) {
                AppConfig.gson.fromJson(savedUser, UserAdapter().type)
            } else {
                null
            }
        }
        // postValue works from a background thread; observers receive the user just stored.
        userLiveData.postValue(CurrentUserHolder.currentUser)

        return isAuthorized.data!!
    }

    /**
     * Non-HTTP failures become an unknown-error exception, using the connection message when
     * offline and keeping the failure as the cause. HTTP failures are decoded from the error body
     * into an ApiResponse, and its exception is used; a missing body, a parse error or a null
     * result yields an unknown error instead. Outside debuggable builds the exception is sent to
     * the error reporter and logged as an "http_error" event with its code and message before
     * being thrown.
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
                    AppConfig.gson.fromJson(errorBody, MeErrorTypeToken().type)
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

    private class MeRequestCall {
        suspend operator fun invoke() = EGAuth
                .authApi()
                .getProfile()
    }

    /**
     * The TypeToken subclass preserves the generic ApiResponse<Any> type at runtime for Gson
     * parsing of error bodies.
     */
    private class MeErrorTypeToken : com.google.gson.reflect.TypeToken<ApiResponse<Any>>()
}
