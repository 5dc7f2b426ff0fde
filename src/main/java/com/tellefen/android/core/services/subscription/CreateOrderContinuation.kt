/*
 * Creates an order with the subscription backend from the product id, currency, multiply and
 * gateway, and returns the OrderResponse. The request runs on the IO dispatcher. Any thrown
 * failure other than cancellation is mapped to a ServiceException, reported to the error reporter
 * and analytics only in non-debuggable builds, and then rethrown.
 */
package com.tellefen.android.core.services.subscription

import analytics.AnalyticsProvider
import androidx.core.os.bundleOf
import com.tellefen.android.core.ServiceException
import com.google.gson.reflect.TypeToken
import app.core.AppConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ConnectionCheck
import commerce.OrderRequest
import commerce.OrderResponse
import network.ApiResponse
import retrofit2.HttpException

/**
 * Create Order
 */
suspend fun createOrder(
    productId: String,
    currency: String,
    multiply: Int,
    gateway: String
): OrderResponse {
    val response = try {
        withContext(Dispatchers.IO) {
            EGSubscription.api.createOrder(
                OrderRequest(productId, currency, multiply, gateway)
            )
        }
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        // Turn the failure into a ServiceException, report it and rethrow
        val error = if (e is HttpException) {
            runCatching {
                // string() consumes the error body, which is parsed as ApiResponse<Any> so that
                // toServiceException can build the error from the server's reply.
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
        // Reporting happens before the rethrow, so each mapped failure is logged once here, and a
        // null message is sent to analytics as an empty string.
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
    return response.data!!
}
