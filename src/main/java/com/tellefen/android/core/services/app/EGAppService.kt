/*
 * Wraps four remote calls as suspend functions. Each one follows the same path: run the api()
 * request on the IO dispatcher, let coroutine cancellation pass through unchanged, and turn any
 * other failure into a ServiceException. That exception is reported to the error reporter and
 * analytics outside debuggable builds and then thrown. If the request succeeds, the response's
 * code() must be 0 for data() to be returned; any other code is thrown through toServiceException.
 * The functions share no state of their own; they rely only on the inherited api() client and on
 * AppConfig.
 */
package com.tellefen.android.core.services.app

import analytics.AnalyticsProvider
import androidx.core.os.bundleOf
import app.core.AppConfig
import com.tellefen.android.core.ServiceException
import com.google.gson.reflect.TypeToken
import network.ConnectionCheck
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import models.Notice
import models.NoticeRequest
import models.ServiceResult
import models.SubscriptionStatus
import network.ApiError
import network.ApiService
import retrofit2.HttpException

/**
 * A single shared instance; the AppApi interface and base URL are handed to ApiService, which
 * supplies the api() client used by every function below.
 */
object EGAppService : ApiService<AppApi>(AppApi::class.java, "https://app.coachapi.example/v1/") {
    suspend fun checkAppUpdate(): SubscriptionStatus {
        val response = try {
            withContext(Dispatchers.IO) {
                // Build-flavour suffixes are stripped so the release application id is sent
                val appId = AppConfig.applicationId
                    .replace(".debug", "")
                    .replace(".dev", "")
                // The numeric version code is sent as a string alongside the stripped id.
                val versionCode = AppConfig.versionCode.toString()
                api().getAppUpdate(appId, versionCode)
            }
        } catch (exception: CancellationException) {
            // Cancellation must be rethrown before the Throwable branch, otherwise a cancelled
            // coroutine would be reported and logged as a failed request.
            throw exception
        } catch (exception: Throwable) {
            // Map the failure to a ServiceException and report it outside debug builds
            val serviceException = if (exception is HttpException) {
                // runCatching guards both reading the error body and parsing it; an unreadable or
                // malformed body yields the generic unknown error instead of throwing from inside
                // the handler.
                runCatching {
                    val apiError = exception.response()?.errorBody()?.string()?.let {
                        AppConfig.gson.fromJson<ApiError>(it, object : TypeToken<ApiError>() {}.type)
                    }
                    // A missing error body leaves apiError null, which also falls back to the
                    // unknown error.
                    if (apiError != null) apiError.toServiceException() else ServiceException.UnknownErrorFactory.unknownError()
                }.getOrElse { ServiceException.UnknownErrorFactory.unknownError() }
            } else {
                // Any non-HTTP throwable becomes the unknown error, with the connection message
                // swapped in when ConnectionCheck reports no connection.
                ServiceException.UnknownErrorFactory.unknownError().also {
                    if (!ConnectionCheck.isConnected()) {
                        it.useConnectionErrorMessage()
                    }
                    // The original throwable is kept as the cause so the report still shows the
                    // underlying failure.
                    it.setCause(exception)
                }
            }
            // Debuggable builds skip both the error report and the http_error event; a null
            // message is logged as an empty string.
            if (!AppConfig.isDebuggable) {
                AppConfig.ErrorReporter.reportError(serviceException)
                AnalyticsProvider.get().logEvent(
                    "http_error",
                    bundleOf("code" to serviceException.code, "message" to (serviceException.message ?: ""))
                )
            }
            throw serviceException
        }
        // A response that arrives is only treated as successful when its code is 0; any nonzero
        // code is converted below.
        if (response.code() == 0) {
            return response.data()
        }
        // This throw sits outside the try, so a nonzero response code reaches the caller without
        // being reported or logged.
        throw response.toServiceException()
    }

    /**
     * Uses the same request, mapping and reporting path as checkAppUpdate, taking only an id.
     */
    suspend fun checkSystemHealth(id: String): ServiceResult {
        val response = try {
            withContext(Dispatchers.IO) {
                api().getHealth(id)
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Throwable) {
            // Map the failure to a ServiceException and report it outside debug builds
            val serviceException = if (exception is HttpException) {
                runCatching {
                    val apiError = exception.response()?.errorBody()?.string()?.let {
                        AppConfig.gson.fromJson<ApiError>(it, object : TypeToken<ApiError>() {}.type)
                    }
                    if (apiError != null) apiError.toServiceException() else ServiceException.UnknownErrorFactory.unknownError()
                }.getOrElse { ServiceException.UnknownErrorFactory.unknownError() }
            } else {
                ServiceException.UnknownErrorFactory.unknownError().also {
                    if (!ConnectionCheck.isConnected()) {
                        it.useConnectionErrorMessage()
                    }
                    it.setCause(exception)
                }
            }
            if (!AppConfig.isDebuggable) {
                AppConfig.ErrorReporter.reportError(serviceException)
                AnalyticsProvider.get().logEvent(
                    "http_error",
                    bundleOf("code" to serviceException.code, "message" to (serviceException.message ?: ""))
                )
            }
            throw serviceException
        }
        // As above, only code 0 returns the health data.
        if (response.code() == 0) {
            return response.data()
        }
        throw response.toServiceException()
    }

    /**
     * data() is returned unchanged, so callers may receive null as well as a list.
     */
    suspend fun getExamFeatures(country: String, examGroup: String, exam: String): List<String>? {
        val response = try {
            withContext(Dispatchers.IO) {
                api().getExamFeatures(country, examGroup, exam)
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Throwable) {
            // Map the failure to a ServiceException and report it outside debug builds
            val serviceException = if (exception is HttpException) {
                runCatching {
                    val apiError = exception.response()?.errorBody()?.string()?.let {
                        AppConfig.gson.fromJson<ApiError>(it, object : TypeToken<ApiError>() {}.type)
                    }
                    if (apiError != null) apiError.toServiceException() else ServiceException.UnknownErrorFactory.unknownError()
                }.getOrElse { ServiceException.UnknownErrorFactory.unknownError() }
            } else {
                ServiceException.UnknownErrorFactory.unknownError().also {
                    if (!ConnectionCheck.isConnected()) {
                        it.useConnectionErrorMessage()
                    }
                    it.setCause(exception)
                }
            }
            if (!AppConfig.isDebuggable) {
                AppConfig.ErrorReporter.reportError(serviceException)
                AnalyticsProvider.get().logEvent(
                    "http_error",
                    bundleOf("code" to serviceException.code, "message" to (serviceException.message ?: ""))
                )
            }
            throw serviceException
        }
        // A null payload here stays null, unlike getSpaceNotices, which substitutes an empty list.
        if (response.code() == 0) {
            return response.data()
        }
        throw response.toServiceException()
    }

    /**
     * Same error pipeline as the others; the request body is optional.
     */
    suspend fun getSpaceNotices(id: String, body: NoticeRequest?): List<Notice> {
        val response = try {
            withContext(Dispatchers.IO) {
                // A null body is replaced by a default NoticeRequest, so the endpoint always
                // receives a request object.
                val parameters = body ?: NoticeRequest()
                api().postNotice(id, parameters)
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Throwable) {
            // Map the failure to a ServiceException and report it outside debug builds
            val serviceException = if (exception is HttpException) {
                runCatching {
                    val apiError = exception.response()?.errorBody()?.string()?.let {
                        AppConfig.gson.fromJson<ApiError>(it, object : TypeToken<ApiError>() {}.type)
                    }
                    if (apiError != null) apiError.toServiceException() else ServiceException.UnknownErrorFactory.unknownError()
                }.getOrElse { ServiceException.UnknownErrorFactory.unknownError() }
            } else {
                ServiceException.UnknownErrorFactory.unknownError().also {
                    if (!ConnectionCheck.isConnected()) {
                        it.useConnectionErrorMessage()
                    }
                    it.setCause(exception)
                }
            }
            if (!AppConfig.isDebuggable) {
                AppConfig.ErrorReporter.reportError(serviceException)
                AnalyticsProvider.get().logEvent(
                    "http_error",
                    bundleOf("code" to serviceException.code, "message" to (serviceException.message ?: ""))
                )
            }
            // Mapped errors always propagate; callers never receive a partial or empty result on
            // failure.
            throw serviceException
        }
        if (response.code() == 0) {
            // A successful response with no data yields an empty list, so this function never
            // returns null.
            return response.data() ?: emptyList()
        }
        // A nonzero code is thrown as a ServiceException, so no notice list is returned.
        throw response.toServiceException()
    }
}
