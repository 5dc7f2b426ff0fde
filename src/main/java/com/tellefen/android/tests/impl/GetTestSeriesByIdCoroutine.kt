/*
 * Fetches a test series by id from the repository API on the IO dispatcher and returns its list,
 * or throws. Any call failure is turned into a ServiceException, from the parsed error body for
 * HTTP errors or an unknown error with the original cause otherwise, reported to the error
 * reporter and analytics outside debuggable builds, then thrown.
 */
package com.tellefen.android.tests.impl

import analytics.firebaseAnalytics
import androidx.core.os.bundleOf
import network.ApiResultResponse as ApiResponse
import app.core.AppConfig
import com.tellefen.android.core.ServiceException
import com.google.gson.reflect.TypeToken
import repository.TestRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ConnectionCheck
import retrofit2.HttpException

class GetTestSeriesByIdCoroutine(private val id: String) {

    suspend operator fun invoke(): List<*> {
        val result = try {
            withContext(Dispatchers.IO) {
                TestRepository.instance.api().getTestSeriesById(id)
            }
        } catch (_exception: Throwable) {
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
                // The connection message is applied only when ConnectionCheck reports no
                // connectivity at failure time.
                if (!ConnectionCheck.isConnected()) useConnectionErrorMessage()
                setCause(_exception)
            }
            if (!AppConfig.isDebuggable()) {
                AppConfig.errorReporter.report(exception)
                // A null exception message is sent as an empty string.
                firebaseAnalytics().logEvent("http_error", bundleOf("code" to exception.code, "message" to (exception.message ?: "")))
            }
            throw exception
        }
        return if (result.code == 0) {
            // A successful response without data yields an empty list rather than an error.
            result.data ?: emptyList<Unit>()
        } else {
            throw result.toException()
        }
    }
}
