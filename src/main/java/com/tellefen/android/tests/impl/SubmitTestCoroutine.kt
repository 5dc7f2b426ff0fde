/*
 * Submits a test by id, sent as a map under the key testId, and returns the server's analysis of
 * it. The call runs on the IO dispatcher. An HTTP error body is parsed into a ServiceException,
 * and any other failure becomes an unknown error that carries the cause and shows the connection
 * message when offline. Outside debuggable builds each such error is reported and logged as an
 * http_error event before being thrown.
 */
package com.tellefen.android.tests.impl

import analytics.AnalyticsProvider
import androidx.core.os.bundleOf
import com.tellefen.android.core.ServiceException
import com.tellefen.android.tests.models.TestAnalysis
import app.core.AppConfig
import repository.TestRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ConnectionCheck
import network.ApiResultResponse as ApiResponse
import retrofit2.HttpException

class SubmitTestCoroutine(private val id: String) {

    suspend operator fun invoke(): TestAnalysis {
        val result = try {
            withContext(Dispatchers.IO) {
                TestRepository.api.submitTest(mapOf("testId" to id))
            }
        } catch (error: Throwable) {
            // Rethrowing cancellation keeps structured concurrency working and keeps cancelled
            // submits out of the error reports.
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
                                SubmitTestResponseTypeToken().type
                            )
                        }
                        ?.toServiceException()
                        ?: ServiceException.UnknownErrorFactory.unknownError()
                }.getOrElse {
                    // A missing, unreadable or malformed error body falls back to the generic
                    // unknown error.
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

        // A nonzero code in a successful HTTP response is thrown directly, without reporting or
        // analytics.
        if (result.code != 0) {
            throw result.toServiceException()
        }
        // The non-null assertion means a success response with null data throws
        // NullPointerException rather than a ServiceException.
        return result.data!!
    }
}
