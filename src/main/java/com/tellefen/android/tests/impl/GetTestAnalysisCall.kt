/*
 * Loads the analysis list for one test id and returns its data, or throws a ServiceException. The
 * request runs on the IO dispatcher. Any throwable from that request is mapped to the error
 * decoded from the HTTP error body, or to a generic unknown error. Outside debug builds that error
 * is reported, and then it is thrown. A delivered response with a nonzero code is thrown directly
 * as its own error, skipping reporting.
 */
package com.tellefen.android.tests.impl

import androidx.core.os.bundleOf
import repository.TestRepository
import com.tellefen.android.core.ServiceException
import com.google.gson.reflect.TypeToken
import app.core.AppConfig
import network.ConnectionCheck
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiListResult
import network.ApiResultResponse as ApiResponse
import retrofit2.HttpException
import analytics.AnalyticsProvider

internal class GetTestAnalysisCall {

    /**
     * Gets the ApiResponse type for Gson when the error body is decoded.
     */
    private class GetTestAnalysisTypeToken: TypeToken<ApiResponse>()

    suspend operator fun invoke(
        testId: String
    ): List<Any> {
        val response: ApiListResult<Any> =
            try {
                // The API call is made on the IO dispatcher, so the caller's thread is not blocked
                // while the request is in flight.
                withContext(Dispatchers.IO) {
                    TestRepository
                        .testApi
                        .getTestAnalysis(
                            testId = testId
                        )
                }
            } catch (error: Throwable) {
                // Turn the failure into a ServiceException, taken from the error body when the server sent one
                val exception: ServiceException =
                    if (error is HttpException)
                        // A null at any step, or an exception thrown while reading or parsing,
                        // ends in the unknown error.
                        runCatching {
                            error.response()
                                ?.errorBody()
                                ?.string()
                                ?.let {
                                    AppConfig.gson.fromJson<ApiResponse>(
                                        it,
                                        GetTestAnalysisTypeToken().type
                                    )
                                }
                                ?.error()
                                ?: ServiceException.UnknownErrorFactory.unknownError()
                        }.getOrElse {
                            ServiceException.UnknownErrorFactory.unknownError()
                        }

                    else
                        ServiceException.UnknownErrorFactory.unknownError()
                            .apply {
                                // Non-HTTP failures keep the original throwable as the cause. They
                                // are given the connection message only when no connection is
                                // found at the time of the failure.
                                if (!ConnectionCheck.isConnected())
                                    useConnectionErrorMessage()
                                setCause(error)
                            }

                // Errors are reported only outside debug builds
                if (!AppConfig.isDebuggable) {
                    AppConfig.errorReporter.reportError(exception)

                    AnalyticsProvider.firebaseAnalytics()
                        .logEvent("http_error", bundleOf(
                                "code" to exception.code,
                                "message" to (exception.message ?: "")
                            ))
                }
                throw exception
            }

        // Any code other than 0 means the server reported an error
        if (response.code() != 0)
            throw response.error()

        /**
         * An empty data field becomes an empty list, so callers never receive null.
         */
        return response.data() ?: emptyList()
    }
}
