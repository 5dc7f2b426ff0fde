/*
 * Fetches info for several test series on the IO dispatcher and returns it as a map, or throws.
 * Failures other than cancellation become a ServiceException, from the server's error body for
 * HTTP errors or an unknown error otherwise, are reported outside debuggable builds, and are
 * thrown; a nonzero response code is thrown via toException.
 */
package com.tellefen.android.tests.impl

import analytics.firebaseAnalytics
import androidx.core.os.bundleOf
import network.ApiResultResponse as ApiResponse
import app.core.AppConfig
import com.tellefen.android.core.ServiceException
import com.google.gson.reflect.TypeToken
import repository.TestRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ConnectionCheck
import retrofit2.HttpException

class GetTestSeriesInfoCoroutine(private val ids: List<String>) {

    suspend operator fun invoke(): Map<*, *> {
        val result = try {
            withContext(Dispatchers.IO) {
                // toList passes a copy of the caller's id list to the API.
                TestRepository.instance.api().getTestSeriesInfo(ids.toList())
            }
        } catch (_exception: Throwable) {
            // Cancellation is rethrown untouched so the coroutine cancels normally and is neither
            // wrapped nor reported.
            if (_exception is CancellationException) throw _exception
            // Turn the failure into a ServiceException, falling back to an unknown error
            var exception = if (_exception is HttpException) {
                runCatching {
                    val error: ApiResponse? = _exception.response()?.errorBody()?.string()?.let {
                        AppConfig.gson.fromJson<ApiResponse?>(
                            it,
                            object : TypeToken<ApiResponse>() {}.type
                        )
                    }
                    if (error != null) error.error()
                    else ServiceException.createUnknownError()
                }.getOrElse { ServiceException.createUnknownError() }
            } else ServiceException.createUnknownError().apply {
                if (!ConnectionCheck.isConnected()) useConnectionErrorMessage()
                setCause(_exception)
            }
            if (!AppConfig.isDebuggable()) {
                AppConfig.errorReporter.report(exception)
                firebaseAnalytics().logEvent("http_error", bundleOf("code" to exception.code, "message" to (exception.message ?: "")))
            }
            throw exception
        }
        // On code 0, null data becomes an empty map; data of any non-map type makes the cast throw
        // ClassCastException.
        return if (result.code == 0) {
            (result.data as Map<*, *>?) ?: emptyMap<Unit, Unit>()
        } else {
            throw result.toException()
        }
    }
}
