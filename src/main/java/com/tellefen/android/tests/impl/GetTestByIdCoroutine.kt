/*
 * Fetches one test by id from the repository API on the IO dispatcher and returns its payload, or
 * throws. Call failures become a ServiceException, built from the server's error body for HTTP
 * errors or as an unknown error otherwise, reported outside debuggable builds, then thrown.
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

class GetTestByIdCoroutine(private val id: String) {

    suspend operator fun invoke(): Any {
        val result = try {
            withContext(Dispatchers.IO) {
                TestRepository.instance.api().getTestById(id)
            }
        } catch (_exception: Throwable) {
            // Turn the failure into a ServiceException, falling back to an unknown error
            var exception = if (_exception is HttpException) {
                // Reading or parsing the error body can itself fail; runCatching maps that, like a
                // missing or null body, to the unknown error.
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
                // Non-HTTP failures keep the original throwable as cause.
                if (!ConnectionCheck.isConnected()) useConnectionErrorMessage()
                setCause(_exception)
            }
            if (!AppConfig.isDebuggable()) {
                AppConfig.errorReporter.report(exception)
                firebaseAnalytics().logEvent("http_error", bundleOf("code" to exception.code, "message" to (exception.message ?: "")))
            }
            throw exception
        }
        // Code 0 means success; if data is then null, the !! throws NullPointerException. Any
        // other code is thrown via toException.
        return if (result.code == 0) {
            result.data!!
        } else {
            throw result.toException()
        }
    }
}
