/*
 * Fetches the tests for one country, exam group and exam from the test API and returns their data,
 * turning failures into a thrown ServiceException. The request runs on the IO dispatcher. A failed
 * request becomes either the error parsed from the server's JSON error body or a generic unknown
 * error; outside debug builds it is reported, and then it is thrown. A response that arrives but
 * carries a nonzero code is thrown as its own error and is not reported.
 */
package com.tellefen.android.tests.impl

import androidx.core.os.bundleOf
import repository.TestRepository
import com.tellefen.android.core.ServiceException
import com.google.gson.reflect.TypeToken
import app.core.AppConfig
import network.ConnectionCheck
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiListResult
import network.ApiResultResponse as ApiResponse
import retrofit2.HttpException
import analytics.AnalyticsProvider

internal class GetExamTestsCall {

    /**
     * Gson is given this subclass's type when parsing the error body, so it parses into
     * ApiResponse.
     */
    private class GetExamTestsTypeToken: TypeToken<ApiResponse>()

    suspend operator fun invoke(
        country: String,
        examGroup: String,
        exam: String
    ): List<Any> {
        val response: ApiListResult<Any> =
            try {
                withContext(Dispatchers.IO) {
                    TestRepository
                        .testApi
                        .getExamTests(
                            country = country,
                            examGroup = examGroup,
                            exam = exam
                        )
                }
            } catch (error: Throwable) {
                // Cancellation is rethrown unchanged, so a cancelled caller is neither wrapped as
                // a service error nor reported.
                if (error is CancellationException) throw error
                // Turn the failure into a ServiceException, taken from the error body when the server sent one
                val exception: ServiceException =
                    if (error is HttpException)
                        // Failures while reading or parsing the body, such as malformed JSON, are
                        // caught here, and getOrElse turns them into the unknown error.
                        runCatching {
                            error.response()
                                ?.errorBody()
                                ?.string()
                                ?.let {
                                    AppConfig.gson.fromJson<ApiResponse>(
                                        it,
                                        GetExamTestsTypeToken().type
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
                                // With no connection, the unknown error switches to the connection
                                // message. The original throwable is attached as the cause whether
                                // or not there is a connection.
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
         * A successful response with no data yields an empty list rather than null.
         */
        return response.data() ?: emptyList()
    }
}
