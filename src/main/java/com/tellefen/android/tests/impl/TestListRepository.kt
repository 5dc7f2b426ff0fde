/*
 * Loads a page of test analyses, passing an optional token through to the API. The request runs on
 * the IO dispatcher. Every failure is mapped to a ServiceException: HTTP error bodies are parsed,
 * and any other throwable becomes an unknown error with its cause, marked as a connection error
 * when offline. Non-debuggable builds report each mapped error and log it to analytics before
 * throwing.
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
import network.ApiListResponse
import network.ApiResultResponse as ApiResponse
import retrofit2.HttpException

class TestListRepository {

    /**
     * A null token is passed to getTestList unchanged.
     */
    suspend fun loadList(token: String?): ApiListResponse<TestAnalysis> {
        val result = try {
            withContext(Dispatchers.IO) {
                TestRepository.api.getTestList(token)
            }
        } catch (error: Throwable) {
            // Cancellation must escape the catch-all so that callers cancelling the load are not
            // shown an error.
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
                                TestListResponseTypeToken().type
                            )
                        }
                        ?.toServiceException()
                        ?: ServiceException.UnknownErrorFactory.unknownError()
                }.getOrElse {
                    ServiceException.UnknownErrorFactory.unknownError()
                }
            } else {
                ServiceException.UnknownErrorFactory.unknownError().apply {
                    // The connectivity check runs only after the failure, so it reflects the state
                    // at catch time.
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

        // Only code 0 counts as success, and failures reported this way skip the error reporter.
        if (result.code != 0) {
            throw result.toServiceException()
        }
        // The whole response is returned, not just its data, so callers keep any paging fields it
        // carries.
        return result
    }

}
