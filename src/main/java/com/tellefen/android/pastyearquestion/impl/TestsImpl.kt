/*
 * Wraps the remote API for past-year tests (fetch one by id, list by type, submit or save, delete)
 * and falls back to the local test table in some offline cases. Each remote call runs on
 * Dispatchers.IO. Any thrown error becomes a ServiceException: HTTP failures take it from the
 * parsed error body, and other failures get an unknown error that keeps the original as its cause.
 * Outside debuggable builds that exception is reported and logged as an "http_error" analytics
 * event before being rethrown. A response whose code is not 0 is also thrown as a
 * ServiceException.
 */
package com.tellefen.android.pastyearquestion.impl

import analytics.AnalyticsProvider
import androidx.core.os.bundleOf
import com.tellefen.android.core.ServiceException
import com.tellefen.android.pastyearquestion.EGPastQuestion
import com.tellefen.android.pastyearquestion.database.PastYearQuestionDatabase
import com.tellefen.android.pastyearquestion.database.entity.TestEntity
import com.google.gson.reflect.TypeToken
import app.core.AppConfig
import network.ConnectionCheck
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiListResponse
import network.ApiResponse
import network.ApiResultResponse
import retrofit2.HttpException

internal object TestsImpl {


    /**
     * Gives Gson the ApiResultResponse target type used when parsing an HTTP error body for this
     * call.
     */
    private class GetTestByIdType : TypeToken<ApiResultResponse>()

    suspend fun getTestById(id: String, withLocalSync: Boolean): TestEntity? {
        // Served from the local database only when no sync is requested and the app is offline
        if (!withLocalSync && !ConnectionCheck.isOnline()) {
            return PastYearQuestionDatabase.getInstance().testDao().getTestById(id)
        }
        /**
         * The ApiResponse is destructured into code, data and error. The !! throws
         * NullPointerException on a null reply, which the catch below turns into an unknown error.
         */
        val (code, data, error) = try {
            withContext(Dispatchers.IO) {
                EGPastQuestion.instance.api.getTestById(id)!!
            }
        } catch (error: Throwable) {
            val errService = if (error is HttpException) {
                // If the error body is null, Gson gets a null string and returns null, so the
                // elvis yields unknownError. Any read or parse exception also ends in unknownError
                // through getOrElse.
                error.response()?.errorBody().runCatching {
                    val errorResponse =
                        AppConfig.gson.fromJson<ApiResultResponse>(
                            this?.string(),
                            GetTestByIdType().type
                        )
                    errorResponse?.toServiceException() ?: ServiceException.unknownError()
                }.getOrElse { ServiceException.unknownError() }
            } else ServiceException.unknownError().apply {
                if (!ConnectionCheck.isConnected()) useConnectionErrorMessage()
                setCause(error)
            }

            // Debuggable builds skip reporting and analytics but still throw the same exception.
            if (!AppConfig.isDebuggable()) {
                AppConfig.ErrorReporter.reportError(errService)
                AnalyticsProvider.get().logEvent(
                    "http_error",
                    bundleOf(
                        "code" to errService.code,
                        "message" to (errService.message ?: "")
                    )
                )
            }

            throw errService
        }

        /**
         * Only code 0 counts as success. For example, a reply with code 5 and non-null data is
         * still thrown as an error.
         */
        if (code != 0) {
            throw ApiResponse<TestEntity?>(code = code, data = data, error = error)
                .toServiceException()
        }

        /**
         * On code 0 the data may still be null, and the caller then receives null.
         */
        return data
    }


    private class LoadRemoteListType : TypeToken<ApiResultResponse>()

    /**
     * Has no local fallback, so an offline call always ends in the catch path. Type and token are
     * passed through unchanged, nulls included.
     */
    suspend fun loadRemoteList(type: String?, token: String?): ApiListResponse<TestEntity> {
        val response = try {
            withContext(Dispatchers.IO) {
                EGPastQuestion.instance.api.getTestListByType(type, token)
            }
        } catch (error: Throwable) {
            val errService = if (error is HttpException) {
                error.response()?.errorBody().runCatching {
                    val errorResponse =
                        AppConfig.gson.fromJson<ApiResultResponse>(
                            this?.string(),
                            LoadRemoteListType().type
                        )
                    errorResponse?.toServiceException() ?: ServiceException.unknownError()
                }.getOrElse { ServiceException.unknownError() }
            } else ServiceException.unknownError().apply {
                if (!ConnectionCheck.isConnected()) useConnectionErrorMessage()
                setCause(error)
            }

            if (!AppConfig.isDebuggable()) {
                AppConfig.ErrorReporter.reportError(errService)
                AnalyticsProvider.get().logEvent(
                    "http_error",
                    bundleOf(
                        "code" to errService.code,
                        "message" to (errService.message ?: "")
                    )
                )
            }

            throw errService
        }

        /**
         * The list response converts itself into the ServiceException, with no ApiResponse wrapper
         * as the single-item calls use.
         */
        if (response.code != 0) {
            throw response.toServiceException()
        }

        return response
    }

    private class TestResultTypeToken : TypeToken<ApiResultResponse>()

    private suspend fun submitTestRemote(
        test: TestEntity,
        withLocalSync: Boolean
    ): ApiResponse<TestEntity> {
        /**
         * Endpoint choice: withLocalSync true and online goes to saveTest. Every other
         * combination, for example false and online or true and offline, goes to
         * submitTestQuestions.
         */
        return if (!withLocalSync || !ConnectionCheck.isOnline()) {
            EGPastQuestion.instance.api.submitTestQuestions(test)
        } else {
            EGPastQuestion.instance.api.saveTest(test)
        }
    }

    suspend fun syncTest(test: TestEntity, withLocalSync: Boolean): TestEntity {
        // Stored in the local database only when no sync is requested and the app is offline
        if (!withLocalSync && !ConnectionCheck.isOnline()) {
            // Returns the caller's own entity unchanged because nothing comes back from a server
            // in this branch.
            PastYearQuestionDatabase.getInstance().testDao().upsertTests(test)
            return test
        }
        val (code, data, error) = try {
            withContext(Dispatchers.IO) {
                // submitTestRemote picks the endpoint itself, so this block only supplies the IO
                // context.
                submitTestRemote(test, withLocalSync)
            }
        } catch (error: Throwable) {
            val errService = if (error is HttpException) {
                error.response()?.errorBody().runCatching {
                    val errorResponse =
                        AppConfig.gson.fromJson<ApiResultResponse>(
                            this?.string(),
                            TestResultTypeToken().type
                        )
                    errorResponse?.toServiceException() ?: ServiceException.unknownError()
                }.getOrElse { ServiceException.unknownError() }
            } else ServiceException.unknownError().apply {
                if (!ConnectionCheck.isConnected()) useConnectionErrorMessage()
                setCause(error)
            }

            if (!AppConfig.isDebuggable()) {
                AppConfig.ErrorReporter.reportError(errService)
                AnalyticsProvider.get().logEvent(
                    "http_error",
                    bundleOf(
                        "code" to errService.code,
                        "message" to (errService.message ?: "")
                    )
                )
            }

            throw errService
        }

        if (code != 0) {
            throw ApiResponse<TestEntity>(
                code = code,
                data = data,
                error = error
            )
                .toServiceException()
        }

        if (!withLocalSync && !ConnectionCheck.isOnline()) {
            // Connectivity is queried again here, so this check can differ from the one at the top
            // of the method.
            PastYearQuestionDatabase.getInstance().testDao().upsertTests(data!!)
        }

        // This is outside the try, so a code-0 reply with null data throws a plain
        // NullPointerException that is neither reported nor logged.
        return data!!
    }


    suspend fun deleteTest(id: String, deleteRemoteRecord: Boolean) {
        // The local delete looks the row up first, so an id with no stored test is a silent no-op.
        if (!deleteRemoteRecord && !ConnectionCheck.isOnline()) {
            PastYearQuestionDatabase.getInstance().testDao().getTestById(id)
                ?.let { PastYearQuestionDatabase.getInstance().testDao().deleteTests(it) }
            return
        }

        val response = try {
            withContext(Dispatchers.IO) {
                // The request body is a single-entry map keyed "testId".
                EGPastQuestion.instance.api.deleteTest(mapOf("testId" to id))
            }
        } catch (error: Throwable) {
            val errService = if (error is HttpException) {
                error.response()?.errorBody().runCatching {
                    val errorResponse =
                        AppConfig.gson.fromJson<ApiResultResponse>(
                            this?.string(),
                            DeleteTestType().type
                        )
                    errorResponse?.toServiceException() ?: ServiceException.unknownError()
                }.getOrElse { ServiceException.unknownError() }
            } else ServiceException.unknownError().apply {
                if (!ConnectionCheck.isConnected()) useConnectionErrorMessage()
                setCause(error)
            }

            if (!AppConfig.isDebuggable()) {
                AppConfig.ErrorReporter.reportError(errService)
                AnalyticsProvider.get().logEvent(
                    "http_error",
                    bundleOf(
                        "code" to errService.code,
                        "message" to (errService.message ?: "")
                    )
                )
            }

            throw errService
        }

        // Nothing is returned, so success is signalled only by this check passing without a throw.
        if (response.code != 0) {
            throw response.toServiceException()
        }
    }

    /**
     * Nested classes can be declared after their use, so this one serves the parse in deleteTest
     * above.
     */
    private class DeleteTestType : TypeToken<ApiResultResponse>()
}
