/*
 * Asks the subscription backend to acknowledge a Google Play purchase, given its product id,
 * purchase token and package name, and returns normally only when the reply has code 0. Transport
 * and HTTP failures are turned into a ServiceException, which is reported in non-debuggable builds
 * and then rethrown. A reply with a nonzero code is converted with toServiceException and thrown.
 */
package com.tellefen.android.core.services.subscription

import analytics.AnalyticsProvider
import androidx.core.os.bundleOf
import com.tellefen.android.core.ServiceException
import com.google.gson.reflect.TypeToken
import app.core.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ConnectionCheck
import network.ApiResponse
import retrofit2.HttpException

suspend fun acknowledgeGooglePlay(
    productId: String,
    token: String,
    packageName: String
) {
    val response = try {
        // The blocking network call runs on the IO dispatcher, and the caller resumes on its own
        // context once it returns.
        withContext(Dispatchers.IO) {
            EGSubscription.api.acknowledgeInAppPurchase(
                body = mapOf(
                    "sku" to productId,
                    "purchaseToken" to token,
                    "packageName" to packageName
                )
            )
        }
    } catch (e: Throwable) {
        // Turn the failure into a ServiceException, report it and rethrow
        val error = if (e is HttpException) {
            // Reading or parsing the error body can itself fail, so runCatching turns any such
            // failure, or a missing body, into unknownError.
            runCatching {
                val errorResponse = e.response()?.errorBody()?.string()?.let {
                    AppConfig.gson.fromJson<ApiResponse<Any>>(it, object : TypeToken<ApiResponse<Any>>() {}.type)
                }
                if (errorResponse != null) errorResponse.toServiceException() else ServiceException.unknownError()
            }.getOrElse { ServiceException.unknownError() }
        } else {
            ServiceException.unknownError().apply {
                if (!ConnectionCheck.isConnected()) {
                    markOffline()
                }
                attachCause(e)
            }
        }
        if (!AppConfig.isDebuggable()) {
            AppConfig.errorReporter.report(error)
            AnalyticsProvider.analytics().logEvent(
                "http_error",
                bundleOf("code" to error.code, "message" to (error.message ?: ""))
            )
        }
        throw error
    }
    if (response.code != 0) {
        throw response.toServiceException()
    }
}
