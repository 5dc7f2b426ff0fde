/*
 * Wraps the task group endpoints of a Retrofit API and turns every failure into a
 * ServiceException. Each public method runs its call on the IO dispatcher. A thrown exception is
 * mapped to a ServiceException, which is reported and logged when the app is not the main app. The
 * method then checks the body's code and throws any non-zero code as well. Callers get either a
 * result or a ServiceException, except coroutine cancellation, which passes through unchanged.
 */
package com.tellefen.android.tools

import analytics.AnalyticsProvider
import androidx.core.os.bundleOf
import com.tellefen.android.core.ServiceException
import com.google.gson.reflect.TypeToken
import app.core.AppConfig
import network.ConnectionCheck
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.TaskGroup
import network.ApiListResult
import network.ApiResponse
import network.ApiResultResponse
import network.ApiService
import retrofit2.HttpException
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import java.util.Date

object Tasks : ApiService<Tasks.TaskApi>(Tasks.TaskApi::class.java, AppConfig.ApiUrls.baseUrl + "tasks/") {

  suspend fun createGroup(title: String) {
    val response = try {
      withContext(Dispatchers.IO) {
        api.postGroup(TaskGroup(title, Date()))
      }
    } catch (e: Throwable) {
      // Cancellation is rethrown first so the caller's coroutine is cancelled instead of seeing it
      // as a service error.
      if (e is CancellationException) throw e
      val error: ServiceException
      if (e is HttpException) {
        // Use the error sent in the response body, or an unknown error if it can't be read
        error = runCatching {
          // A missing response or error body yields null and falls back to unknownError, and a
          // body Gson cannot parse throws inside runCatching and also ends as unknownError.
          e.response()?.errorBody()?.string()?.let {
            AppConfig.gson.fromJson<ApiResponse<Any>>(it, object : TypeToken<ApiResponse<Any>>() {}.type)
          }?.toServiceException() ?: ServiceException.unknownError()
        }
          .getOrElse { ServiceException.unknownError() }
      } else {
        error = ServiceException.unknownError()
        // Non-HTTP failures keep the original exception as cause, and the message switches to the
        // connection one only when no connection is detected.
        if (!ConnectionCheck.isConnected()) {
          error.useConnectionErrorMessage()
        }
        error.setCause(e)
      }

      if (!AppConfig.isMainApp) {
        // Do not report errors on main app
        AppConfig.ErrorReporter.reportError(error)
        AnalyticsProvider.analytics().logEvent(
          "http_error",
          bundleOf(
            "code" to error.code,
            "message" to error.message.orEmpty()
          )
        )
      }

      throw error
    }
    // A call that completed without throwing can still carry a non-zero code, and that case is
    // thrown without being reported or logged.
    if (response.code() != 0) {
      // Failure response
      throw response.toServiceException()
    }
  }

  /**
   * Uses the same failure mapping as createGroup, so both report and throw errors identically.
   */
  suspend fun getGroups(): List<TaskGroup> {
    val response = try {
      withContext(Dispatchers.IO) {
        api.fetchGroups()
      }
    } catch (e: Throwable) {
      if (e is CancellationException) throw e
      val error: ServiceException
      if (e is HttpException) {
        // Use the error sent in the response body, or an unknown error if it can't be read
        error = runCatching {
          e.response()?.errorBody()?.string()?.let {
            AppConfig.gson.fromJson<ApiResponse<Any>>(it, object : TypeToken<ApiResponse<Any>>() {}.type)
          }?.toServiceException() ?: ServiceException.unknownError()
        }
          .getOrElse { ServiceException.unknownError() }
      } else {
        error = ServiceException.unknownError()
        if (!ConnectionCheck.isConnected()) {
          error.useConnectionErrorMessage()
        }
        error.setCause(e)
      }

      if (!AppConfig.isMainApp) {
        // Do not report errors on main app
        AppConfig.ErrorReporter.reportError(error)
        AnalyticsProvider.analytics().logEvent(
          "http_error",
          bundleOf(
            "code" to error.code,
            "message" to error.message.orEmpty()
          )
        )
      }

      throw error
    }
    if (response.code() != 0) {
      // Failure response
      throw response.toServiceException()
    }
    // A successful response with null data yields an empty list, not null.
    return response.data().orEmpty()
  }

  interface TaskApi {
    @GET("group")
    suspend fun fetchGroups(): ApiListResult<TaskGroup>

    /**
     * createGroup always passes a non-null group stamped with the current time as the request
     * body.
     */
    @POST("group")
    suspend fun postGroup(@Body group: TaskGroup?): ApiResultResponse
  }
}
