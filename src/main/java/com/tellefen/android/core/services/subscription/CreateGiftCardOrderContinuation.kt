/*
 * Places a gift card order with the subscription backend and returns the resulting OrderResponse.
 * The request runs on the IO dispatcher. Any thrown failure other than cancellation becomes a
 * ServiceException, which is reported in non-debuggable builds and then rethrown. A reply whose
 * code is not 0 is also converted and thrown.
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
 * Create Gift Card Order
 */
suspend fun createGiftCardOrder(
    productId: String,
    currency: String,
    multiply: Int,
    gateway: String
): OrderResponse {
    val response = try {
        withContext(Dispatchers.IO) {
            EGSubscription.api.purchaseGiftCard(
                OrderRequest(productId, currency, multiply, gateway)
            )
        }
    } catch (e: Throwable) {
        // Cancellation is rethrown unchanged, so the coroutine stops normally instead of being
        // logged as an http_error.
        if (e is CancellationException) throw e
        // Turn the failure into a ServiceException, report it and rethrow
        val error = if (e is HttpException) {
            runCatching {
                val errorResponse = e.response()?.errorBody()?.string()?.let {
                    AppConfig.gson.fromJson<ApiResponse<Any>>(it, object : TypeToken<ApiResponse<Any>>() {}.type)
                }
                if (errorResponse != null) errorResponse.toServiceException() else ServiceException.unknownError()
            }.getOrElse { ServiceException.unknownError() }
        } else {
            // For failures other than HTTP errors, the original throwable is attached, and the
            // error is marked offline if no connection is detected at that moment.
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
    // A code-0 reply is expected to carry data, and if data is null this assertion throws
    // NullPointerException.
    return response.data!!
}
