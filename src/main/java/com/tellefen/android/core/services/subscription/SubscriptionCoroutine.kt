/*
 * Loads the current subscription by posting the shift call and then fetching the subscription on
 * the IO dispatcher, using only the second response. Any failure becomes a ServiceException, which
 * is reported in non-debuggable builds and rethrown. A response code of 0 caches the data in
 * EGSubscription.subscription and returns it.
 */
package com.tellefen.android.core.services.subscription

import analytics.AnalyticsProvider
import androidx.core.os.bundleOf
import network.ApiResponse
import app.core.AppConfig
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.extensions.ItemHolder
import subscriptions.SubscriptionInfo
import network.ConnectionCheck
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class SubscriptionCoroutine {
    suspend operator fun invoke(): SubscriptionInfo {
        val response = try {
            withContext(Dispatchers.IO) {
                // Sync shift
                EGSubscription.api.postShift()
                // Fetch subscription
                EGSubscription.api.getSubscription()
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown unchanged so that cancelling the coroutine is not turned
            // into a reported service error.
            if (e is CancellationException) throw e
            val exception = if (e is HttpException) {
                try {
                    val errorResponse = e.response()?.errorBody()?.string()
                    // The HTTP error body is parsed as an API response so that its own error can
                    // become the exception. A missing body, a parse failure or a null conversion
                    // all fall back to the unknown error.
                    val apiResponse = if (errorResponse != null) AppConfig.gson.fromJson<ApiResponse<Any>>(
                        errorResponse, ItemHolder().type
                    ) else null
                    apiResponse?.toServiceException()
                        ?: ServiceException.UnknownErrorFactory.unknownError()
                } catch (ps: Throwable) {
                    ServiceException.UnknownErrorFactory.unknownError()
                }
            } else {
                ServiceException.UnknownErrorFactory.unknownError().apply {
                    // For non-HTTP failures, being offline switches the exception to the
                    // connection error message.
                    if (!ConnectionCheck.isConnected()) {
                        useConnectionErrorMessage()
                    }
                    setCause(e)
                }
            }
            if (!AppConfig.isDebuggable) {
                AppConfig.errorReporter.reportError(exception)
                AnalyticsProvider.analytics().logEvent("http_error", bundleOf(
                    "code"    to exception.code,
                    "message" to exception.message.orEmpty()
                ))
            }
            throw exception
        }
        // Any code other than 0 is treated as an API error, even though the HTTP call itself
        // succeeded.
        when (response.code) {
            0    -> {
                val subscriptionInfo = response.data()
                EGSubscription.subscription = subscriptionInfo
                return subscriptionInfo
            }
            else -> throw response.toException()
        }
    }
}
