/*
 * Fetches one test session by id on the IO dispatcher and rethrows every failure as a
 * ServiceException. An HTTP error has its error body parsed into an ApiResponse, while any other
 * throwable becomes an unknown error that keeps the cause and shows the connection message when
 * offline. Outside debuggable builds the error is reported and logged as an http_error analytics
 * event before it is thrown.
 */
package com.tellefen.android.tests.impl

import analytics.AnalyticsProvider
import androidx.core.os.bundleOf
import com.tellefen.android.core.ServiceException
import com.tellefen.android.tests.models.TestSession
import app.core.AppConfig
import repository.TestRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ConnectionCheck
import network.ApiResultResponse as ApiResponse
import retrofit2.HttpException

class GetTestSessionByIdCoroutine(private val id: String) {
    suspend operator fun invoke(): TestSession? {
        val result = try {
            withContext(Dispatchers.IO) {
                TestRepository.api.getTestSessionById(id)
            }
        } catch (error: Throwable) {
            // Cancellation is rethrown untouched so the coroutine stops normally instead of being
            // reported as a service error.
            if (error is CancellationException) throw error
            val serviceError  = if (error is HttpException) {
                // Turn the server's error body into a ServiceException, falling back to an unknown error
                runCatching {
                    error.response()
                        ?.errorBody()
                        ?.string()
                        ?.let {
                            AppConfig.gson.fromJson<ApiResponse>(
                                it,
                                TestSessionResponseTypeToken().type
                            )
                        }
                        ?.toServiceException()
                        ?: ServiceException.UnknownErrorFactory.unknownError()
                }.getOrElse {
                    // Reading or parsing the body can throw, so any failure here still yields a
                    // ServiceException.
                    ServiceException.UnknownErrorFactory.unknownError()
                }
            } else {
                ServiceException.UnknownErrorFactory.unknownError().apply {
                    if(! ConnectionCheck.isConnected())
                        useConnectionErrorMessage()
                }.apply {
                    setCause(error)
                }
            }
            // Both the error reporter and analytics get the same code and message, with a null
            // message sent as an empty string.
            if(!AppConfig.isDebuggable()) {
                AppConfig.errorReporter.reportError(serviceError)
                AnalyticsProvider.firebaseAnalytics()
                    .logEvent("http_error", bundleOf(
                            "code" to serviceError.code,
                            "message" to serviceError.message.orEmpty()
                        ))
            }
            throw serviceError
        }

        // Code 0 means success, so a body with code 401 is thrown here even though the HTTP call
        // succeeded; this throw is outside the catch, so it is neither reported nor logged.
        if (result.code != 0) {
            throw result.toServiceException()
        }
        // The session may be null even on success, and callers must handle that.
        return result.data
    }

}
