/*
 * Sends a test session to the server on the IO dispatcher and turns every failure into a
 * ServiceException. Cancellation passes through unchanged. An HTTP error takes the error parsed
 * from its JSON body, while any other exception becomes an unknown error that keeps its cause.
 * Outside debuggable builds each failure is reported and logged as an analytics event before it is
 * thrown. A reply that arrives with a code other than 0 throws its own error.
 */
package com.tellefen.android.tests.impl

import analytics.AnalyticsProvider
import androidx.core.os.bundleOf
import repository.TestRepository
import com.tellefen.android.core.ServiceException
import com.tellefen.android.tests.models.TestSession
import com.google.gson.reflect.TypeToken
import app.core.AppConfig
import network.ConnectionCheck
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiResultResponse as ApiResponse
import network.ApiResultResponse
import retrofit2.HttpException

suspend fun syncSession(session: TestSession) {
    val response: ApiResultResponse
    try {
        response = withContext(Dispatchers.IO) { TestRepository.testApi.syncSession(session) }
    } catch (e: Throwable) {
        // Rethrown first so that cancelling the coroutine is not reported or wrapped as a service
        // error.
        if (e is CancellationException) throw e
        // HTTP errors carry the API's own error in the body; anything else becomes an unknown error
        val se = if (e !is HttpException) {
            ServiceException.unknownError().apply {
                if (!ConnectionCheck.isConnected())
                    useConnectionErrorMessage()
                setCause(e)
            }
        } else {
            try {
                val res = e.response()?.errorBody()
                    ?.string()?.let {
                        AppConfig.gson.fromJson<ApiResponse>(it, object : TypeToken<ApiResponse>() {}.type)
                    }
                res?.error() ?: ServiceException.unknownError()
            } catch (ex: Throwable) {
                // A body that is missing or is not valid JSON falls back to an unknown error.
                ServiceException.unknownError()
            }
        }
        if (!AppConfig.isDebuggable()) {
            AppConfig.errorReporter.report(se)
            AnalyticsProvider.get().logEvent(
                "http_error", bundleOf(
                    "code" to se.code,
                    "message" to (se.message ?: ""),
                )
            )
        }
        throw se
    }
    val code = response.code
    // A missing code counts as failure, so only an explicit 0 means success.
    if (code == null || code != 0)
        throw response.error()
}
