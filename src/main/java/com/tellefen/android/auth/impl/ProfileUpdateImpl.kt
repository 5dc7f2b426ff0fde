/*
 * Sends profile changes and a new profile picture to the auth API, then reloads the user when the
 * server accepts them. Both suspend functions run their request on the IO dispatcher and turn any
 * failure of that request into a ServiceException before rethrowing it. For HTTP error responses,
 * the code looks for the server's own error in the response body. Other throwables become an
 * unknown error, flagged when there is no connection. Outside debug builds, each such failure is
 * also sent to the error reporter and logged as an http_error analytics event.
 */
package com.tellefen.android.auth.impl

import analytics.AnalyticsProvider
import androidx.core.os.bundleOf
import network.ApiResponse
import com.tellefen.android.auth.EGAuth
import com.tellefen.android.core.ServiceException
import com.google.gson.reflect.TypeToken
import app.core.AppConfig
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import account.request.UpdateProfileRequest
import network.ConnectionCheck
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.HttpException

object ProfileUpdateImpl {

    /**
     * Returns normally only after the server answers with code 0 and fetchUser has run; otherwise
     * it throws a ServiceException.
     */
    suspend fun updateInfo(request: UpdateProfileRequest) {
        val result = try {
            withContext(Dispatchers.IO) {
                EGAuth.getAuthApi().updateProfileInfo(request)
            }
        } catch (ex : HttpException) {
            // Read the API error from the HTTP error body, falling back to an unknown error
            val serviceEx = runCatching {
                val errorBody = ex.response()?.errorBody()?.string()
                val response = if (errorBody != null) {
                    // The anonymous TypeToken subclass keeps the generic ApiResponse<Any> type,
                    // which a plain class literal would lose to erasure.
                    AppConfig.gson.fromJson<ApiResponse<Any>>(errorBody, object : TypeToken<ApiResponse<Any>>() {}.type)
                } else null
                if (response != null) response.getServiceException() else ServiceException.unknownError()
            }.getOrElse { ServiceException.unknownError() }
            if (!AppConfig.isDebug) {
                AppConfig.errorReporter.reportError(serviceEx)
                AnalyticsProvider.getAnalytics().logEvent(
                    "http_error",
                    bundleOf("code" to serviceEx.code, "message" to (serviceEx.message ?: ""))
                )
            }
            // An exception thrown from a catch clause skips the sibling catch below, so this
            // ServiceException reaches the caller unchanged.
            throw serviceEx
        } catch (ex : Throwable) {
            val serviceEx = ServiceException.unknownError()
            // Connectivity is checked at the moment of failure, so a timeout while online stays a
            // plain unknown error.
            if (!ConnectionCheck.isConnected()) {
                serviceEx.markNoConnection()
            }
            serviceEx.attachCause(ex)
            if (!AppConfig.isDebug) {
                AppConfig.errorReporter.reportError(serviceEx)
                AnalyticsProvider.getAnalytics().logEvent(
                    "http_error",
                    bundleOf("code" to serviceEx.code, "message" to (serviceEx.message ?: ""))
                )
            }
            throw serviceEx
        }
        // A successful HTTP response can still carry a non-zero code, which is thrown as a
        // ServiceException here instead of refreshing the user.
        if (result.code == 0) {
            EGAuth.fetchUser()
        } else throw result.getServiceException()
    }

    suspend fun updatePicture(file : File) {
        val result = try {
            withContext(Dispatchers.IO) {
                // The upload is a multipart field named picture with a fixed file name and the
                // image/webp type, whatever the file's own name or contents.
                val body = MultipartBody.Part.createFormData(
                    "picture",
                    "profile_pic.webp",
                    file.asRequestBody("image/webp".toMediaType())
                )
                EGAuth.getAuthApi().updateProfilePicture(body)
            }
        } catch (ex : HttpException) {
            // Read the API error from the HTTP error body, falling back to an unknown error
            val serviceEx = runCatching {
                val errorBody = ex.response()?.errorBody()?.string()
                val response = if (errorBody != null) {
                    AppConfig.gson.fromJson<ApiResponse<Any>>(errorBody, object : TypeToken<ApiResponse<Any>>() {}.type)
                } else null
                if (response != null) response.getServiceException() else ServiceException.unknownError()
            }.getOrElse { ServiceException.unknownError() }
            if (!AppConfig.isDebug) {
                AppConfig.errorReporter.reportError(serviceEx)
                AnalyticsProvider.getAnalytics().logEvent(
                    "http_error",
                    bundleOf("code" to serviceEx.code, "message" to (serviceEx.message ?: ""))
                )
            }
            throw serviceEx
        } catch (ex : Throwable) {
            val serviceEx = ServiceException.unknownError()
            if (!ConnectionCheck.isConnected()) {
                serviceEx.markNoConnection()
            }
            serviceEx.attachCause(ex)
            if (!AppConfig.isDebug) {
                AppConfig.errorReporter.reportError(serviceEx)
                AnalyticsProvider.getAnalytics().logEvent(
                    "http_error",
                    bundleOf("code" to serviceEx.code, "message" to (serviceEx.message ?: ""))
                )
            }
            throw serviceEx
        }
        // Same rule as updateInfo: code 0 triggers fetchUser, and any other code is thrown as a
        // ServiceException.
        if (result.code == 0) {
            EGAuth.fetchUser()
        } else throw result.getServiceException()
    }
}
