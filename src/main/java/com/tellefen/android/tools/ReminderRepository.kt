/*
 * Sends reminder create, update and fetch requests to the server through the Retrofit interface
 * ReminderApi. After a successful create or update, it passes the same reminder on to
 * RemindingManager. Each call runs inside withContext(Dispatchers.Default) and turns any thrown
 * failure into a ServiceException. HTTP errors are parsed from their JSON error body, and other
 * failures become an unknown error that is flagged as a connection problem when offline. Outside
 * debuggable builds that exception is reported and logged to Firebase Analytics as "http_error"
 * before being rethrown, while a reply whose code is nonzero is thrown through toException.
 * scheduleReminderSync separately queues a one-time SyncLocalReminderWorker that waits for
 * network.
 */
package com.tellefen.android.tools

import androidx.core.os.bundleOf
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.core.AppConfig
import com.tellefen.android.auth.EGAuth
import com.tellefen.android.core.ServiceException
import com.tellefen.android.tools.reminder.Reminder
import com.tellefen.android.tools.reminder.RemindingManager
import com.tellefen.android.tools.workers.SyncLocalReminderWorker
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.gson.reflect.TypeToken
import network.ConnectionCheck
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiListResult
import network.ApiResponse
import network.ApiResultResponse
import network.ApiService
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

object ReminderRepository : ApiService<ReminderRepository.ReminderApi>(ReminderApi::class.java, AppConfig.ApiUrls.baseUrl) {

    /**
     * Returns this same object; ReminderRepository is a Kotlin object, so every caller gets the
     * one instance.
     */
    fun getInstance(): ReminderRepository = this

    /**
     * Schedule a sync reminder action
     * If the user is not member, nothing will be scheduled
     */
    @JvmStatic
    fun scheduleReminderSync(id: String) {
        // Schedule only for tellefen user
        if (!EGAuth.isTellefenUser()) return

        val workManager = WorkManager.getInstance(AppConfig.context)
        // The reminder id travels to the worker as input data under the key "id". The CONNECTED
        // constraint holds the job until a network is available, so calling this while offline
        // defers the sync rather than failing it.
        val workRequest = OneTimeWorkRequest.Builder(SyncLocalReminderWorker::class.java)
            .setInputData(Data.Builder().putString("id", id).build())
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .build()
        // A plain enqueue with no unique work name, so two calls with the same id queue two
        // separate jobs.
        workManager.enqueue(workRequest)
    }

    suspend fun createReminder(reminder: Reminder) {
        // Declared before the try so it is assigned only on success; every catch path ends in a
        // throw, so the code after the try always sees a response.
        val response: ApiResultResponse
        try {
            response = withContext(Dispatchers.Default) {
                api.createReminder(reminder)
            }
        } catch (throwable: Throwable) {
            val exception: ServiceException
            // An HttpException means the server answered with an error status. Its error body is
            // read as a string and parsed into ApiResponse<Any> through the TypeToken. A missing
            // body, a null parse result or any exception while parsing all fall back to
            // unknownError.
            if (throwable is retrofit2.HttpException) {
                exception = runCatching {
                    val responseBody = throwable.response()?.errorBody()?.string()
                    val apiResponse: ApiResponse<Any>? = AppConfig.gson.fromJson(responseBody, CreateErrorBodyType().type)
                    apiResponse?.toException()
                        ?: ServiceException.UnknownErrorFactory.unknownError()
                }.getOrElse { ServiceException.UnknownErrorFactory.unknownError() }
            } else {
                // Any other throwable, such as an I/O failure, becomes an unknown error. Its
                // message is switched to the connection message only when ConnectionCheck reports
                // no connection, and the original throwable is kept as the cause.
                exception = ServiceException.UnknownErrorFactory.unknownError()
                    .apply {
                        if (!ConnectionCheck.isConnected()) {
                            useConnectionErrorMessage()
                        }
                        setCause(throwable)
                    }
            }
            // Skipped in debuggable builds. A null message is logged as an empty string because
            // the bundle value must be a String.
            if (!AppConfig.isDebuggable()) {
                AppConfig.ErrorReporter.reportError(exception)
                Firebase.analytics.logEvent(
                    "http_error",
                    bundleOf(
                        "code" to exception.code,
                        "message" to (exception.message ?: "")
                    )
                )
            }
            // Callers only ever see a ServiceException from this path, never the raw throwable.
            throw exception
        }

        // A code of 0 means success, and only then is RemindingManager.createReminder called. Any
        // other code throws response.toException() and leaves RemindingManager untouched.
        val code = response.code
        if (code == 0) {
            // Update local reminder
            RemindingManager.createReminder(reminder)
        } else {
            throw response.toException()
        }
    }

    /**
     * Follows the same flow as createReminder, but sends a PUT and mirrors the reminder through
     * RemindingManager.updateReminder.
     */
    suspend fun updateReminder(reminder: Reminder) {
        val response: ApiResultResponse
        try {
            response = withContext(Dispatchers.Default) {
                api.updateReminder(reminder)
            }
        } catch (throwable: Throwable) {
            val exception: ServiceException
            if (throwable is retrofit2.HttpException) {
                exception = runCatching {
                    val responseBody = throwable.response()?.errorBody()?.string()
                    val apiResponse: ApiResponse<Any>? = AppConfig.gson.fromJson(responseBody, UpdateErrorBodyType().type)
                    apiResponse?.toException()
                        ?: ServiceException.UnknownErrorFactory.unknownError()
                }.getOrElse { ServiceException.UnknownErrorFactory.unknownError() }
            } else {
                exception = ServiceException.UnknownErrorFactory.unknownError()
                    .apply {
                        if (!ConnectionCheck.isConnected()) {
                            useConnectionErrorMessage()
                        }
                        setCause(throwable)
                    }
            }
            if (!AppConfig.isDebuggable()) {
                AppConfig.ErrorReporter.reportError(exception)
                Firebase.analytics.logEvent(
                    "http_error",
                    bundleOf(
                        "code" to exception.code,
                        "message" to (exception.message ?: "")
                    )
                )
            }
            throw exception
        }

        val code = response.code
        // The reminder is mirrored through RemindingManager only after the server reports code 0,
        // so a rejected update is not applied.
        if (code == 0) {
            // Update local reminder
            RemindingManager.updateReminder(reminder)
        } else {
            throw response.toException()
        }
    }

    /**
     * Returns the server's reminder list and never null.
     */
    suspend fun fetchReminders() : List<Reminder> {
        val response: ApiListResult<Reminder>
        try {
            response = withContext(Dispatchers.Default) {
                api.fetchReminders()
            }
        } catch (throwable: Throwable) {
            val exception: ServiceException
            if (throwable is retrofit2.HttpException) {
                exception = runCatching {
                    val responseBody = throwable.response()?.errorBody()?.string()
                    val apiResponse: ApiResponse<Any>? = AppConfig.gson.fromJson(responseBody, GetRemindersErrorBodyType().type)
                    apiResponse?.toException()
                        ?: ServiceException.UnknownErrorFactory.unknownError()
                }.getOrElse { ServiceException.UnknownErrorFactory.unknownError() }
            } else {
                exception = ServiceException.UnknownErrorFactory.unknownError()
                    .apply {
                        if (!ConnectionCheck.isConnected()) {
                            useConnectionErrorMessage()
                        }
                        setCause(throwable)
                    }
            }
            if (!AppConfig.isDebuggable()) {
                AppConfig.ErrorReporter.reportError(exception)
                Firebase.analytics.logEvent(
                    "http_error",
                    bundleOf(
                        "code" to exception.code,
                        "message" to (exception.message ?: "")
                    )
                )
            }
            throw exception
        }

        val code = response.code
        if (code == 0) {
            // With code 0 and null data, this returns an empty list; with code 0 and three
            // reminders, it returns those three.
            return response.data ?: emptyList()
        } else {
            throw response.toException()
        }
    }

    /**
     * All three calls use the same "reminder" path and differ only by HTTP method; the reminder is
     * sent as the request body.
     */
    interface ReminderApi {
        @POST("reminder")
        suspend fun createReminder(
            @Body reminder: Reminder
        ) : ApiResultResponse

        @PUT("reminder")
        suspend fun updateReminder(
            @Body reminder: Reminder
        ) : ApiResultResponse

        @GET("reminder")
        suspend fun fetchReminders(): ApiListResult<Reminder>
    }

    /**
     * Each subclass captures the generic type ApiResponse<Any> so Gson can parse the error body
     * despite type erasure; all three capture the same type.
     */
    private class CreateErrorBodyType : TypeToken<ApiResponse<Any>>()
    private class UpdateErrorBodyType : TypeToken<ApiResponse<Any>>()
    private class GetRemindersErrorBodyType : TypeToken<ApiResponse<Any>>()
}
