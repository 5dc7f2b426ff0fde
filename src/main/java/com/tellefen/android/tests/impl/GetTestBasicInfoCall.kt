/*
 * Looks up the basic info of one test by id and returns its data as a single value, throwing a
 * ServiceException on failure. The call runs on the IO dispatcher. A successful response is read
 * as network.ApiResponse, while an HTTP error body is decoded as ApiResultResponse. Any mapped
 * failure is reported and logged outside debug builds and then rethrown. A delivered response
 * whose code is not 0 is thrown as its own error without reporting.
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
import network.ApiResultResponse as ApiResponse
import network.ApiResponse as ApiResponse2
import retrofit2.HttpException
import analytics.AnalyticsProvider

internal class GetTestBasicInfoCall {

    /**
     * The error body is decoded into ApiResultResponse, not into the ApiResponse2 type of a
     * successful response.
     */
    private class GetTestBasicInfoTypeToken: TypeToken<ApiResponse>()

    suspend operator fun invoke(
        id: String
    ): Any {
        /**
         * The data type is nullable here, unlike the list results of the other calls.
         */
        val response: ApiResponse2<Any?> =
            try {
                withContext(Dispatchers.IO) {
                    TestRepository
                        .testApi
                        .getTestBasicInfoById(
                            id = id
                        )
                }
            } catch (error: Throwable) {
                // Turn the failure into a ServiceException, taken from the error body when the server sent one
                val exception: ServiceException =
                    if (error is HttpException)
                        // Reading or parsing problems, or a body that yields no error, fall back
                        // to the generic unknown error.
                        runCatching {
                            error.response()
                                ?.errorBody()
                                ?.string()
                                ?.let {
                                    AppConfig.gson.fromJson<ApiResponse>(
                                        it,
                                        GetTestBasicInfoTypeToken().type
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
                                // A lost connection replaces the generic message with the
                                // connection one. The failing throwable is stored as the cause in
                                // both cases.
                                if (!ConnectionCheck.isConnected())
                                    useConnectionErrorMessage()
                                setCause(error)
                            }

                // Errors are reported only outside debug builds
                if (!AppConfig.isDebuggable) {
                    // The report and the http_error event carry the same exception. Its message
                    // becomes an empty string when it has none.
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

        return response.data()!!
    }
}
