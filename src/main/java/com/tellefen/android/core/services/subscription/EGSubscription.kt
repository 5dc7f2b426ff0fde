/*
 * Singleton client for a subscription service that checks whether the signed-in user is
 * subscribed, redeems and lists gift cards, lists products and creates payment orders.
 * checkForSubscription restores the user from preferences if needed, calls the API and posts the
 * outcome to subscriptionResult and isSubscribed. The init block runs on first access to the
 * object: it enqueues a network-constrained purchase sync and observes subscriptionResult for the
 * life of the process, so the subscription field follows each posted state. Every request returns
 * data only when the response code is 0; giftCardRedeem and giftCards also turn failures into
 * ServiceException and report them outside the main app.
 */
package com.tellefen.android.core.services.subscription

import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.auth.CurrentUserHolder
import com.tellefen.android.core.auth.User
import com.tellefen.android.core.auth.UserAdapter
import com.tellefen.android.core.extensions.ItemHolder
import com.tellefen.android.core.services.subscription.googlePlay.PurchaseSyncWorker
import com.tellefen.android.core.ui.UiState

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.HttpException

import analytics.AnalyticsProvider
import network.ApiResponse
import network.ApiService as BaseApiClient
import app.core.AppConfig
import giftcard.GiftCardItem
import model.GiftCardDetails
import commerce.OrderDetailsResponse
import commerce.OrderRequest
import model.GiftCardVerification
import subscriptions.SubscriptionInfo
import network.ConnectionCheck
import com.tellefen.android.core.ui.isLoading
import storage.sharedPreferences
import util.isNotSubscribedError

object EGSubscription : BaseApiClient<SubscriptionApi>(
    SubscriptionApi::class.java,
    "https://subscription.examgoalapis.com/v2/"
) {

    /**
     * Latest known subscription, or null when not subscribed; written directly on the
     * not-subscribed paths and by the observer in init from each posted state.
     */
    var subscription: SubscriptionInfo? = null

    /**
     * Starts false; written with postValue from background work and with setValue by the
     * main-thread observer in init.
     */
    val isSubscribed = MutableLiveData(false)

    /**
     * Starts in the loading state, so observers see a pending check before the first result
     * arrives.
     */
    val subscriptionResult = MutableLiveData<UiState<SubscriptionInfo, ServiceException>>(UiState.loading())

    /**
     * When catchError is false, failures other than the not-subscribed error are rethrown to the
     * caller instead of being posted as error states.
     */
    @JvmStatic
    suspend fun checkForSubscription(catchError: Boolean) {
        // Runs on IO because reading preferences and parsing JSON happen before the network call.
        withContext(Dispatchers.IO) {
            // Restore the signed-in user from preferences if it is not loaded yet
            if (CurrentUserHolder.currentUser == null) {
                val userData = sharedPreferences("core.auth").getString("user.data", null)
                CurrentUserHolder.currentUser =
                    if (userData != null)
                        AppConfig.gson.fromJson<User>(userData, UserAdapter().type)
                    else
                        null
            }
            // Without a user no request is made, and the state is reset the same way as for a
            // not-subscribed answer.
            if (CurrentUserHolder.currentUser == null) {
                subscription = null
                isSubscribed.postValue(false)
                subscriptionResult.postValue(UiState.error(ServiceException("not-subscribed")))
                return@withContext
            }
            // Loading is posted only if the current state is not already loading, which avoids a
            // duplicate emission; a missing value passes 0 to isLoading.
            if (!isLoading(subscriptionResult.value?.state ?: 0)) {
                subscriptionResult.postValue(UiState.loading())
            }
            val res = try {
                withContext(Dispatchers.IO) {
                    // Code 0 marks success; any other code is turned into a ServiceException and
                    // handled by the first catch below.
                    api.getSubscription().let { if (it.code() == 0) it.data else throw it.toServiceException() }
                }
            } catch (e: ServiceException) {
                // The not-subscribed error is an expected answer, mapped to the not-subscribed
                // state whatever catchError says.
                if (e.isNotSubscribedError()) {
                    subscription = null
                    isSubscribed.postValue(false)
                    subscriptionResult.postValue(UiState.error(ServiceException("not-subscribed")))
                } else if (catchError)
                    subscriptionResult.postValue(UiState.error(e))
                else
                    throw e
                return@withContext
            } catch (e: Throwable) {
                if (catchError) {
                    subscriptionResult.postValue(
                        UiState.error(ServiceException.unknownError().also { it.setCause(e) })
                    )
                } else
                    throw e
                return@withContext
            }
            // A success code with a null body counts as not subscribed.
            isSubscribed.postValue(res != null)
            if (res != null)
                subscriptionResult.postValue(UiState.success(res))
            else
                subscriptionResult.postValue(UiState.error(ServiceException("not-subscribed")))
        }
    }

    /**
     * An HTTP error body is parsed as an ApiResponse to recover the server's error; if the body is
     * missing or fails to parse, unknownError is used. Other failures become unknownError with the
     * cause attached, and with the connection message when the device is offline.
     */
    suspend fun giftCardRedeem(body: GiftCardRedeemBody): GiftCardVerification {
        val res = try {
            withContext(Dispatchers.IO) {
                api.redeemGiftCard(body)
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown unchanged so it is not turned into a service error.
            if (e is CancellationException) throw e
            var serviceException: ServiceException
            if (e is HttpException) {
                try {
                    serviceException = e.response()?.errorBody()?.string()?.let {
                        AppConfig.gson.fromJson<ApiResponse<*>>(
                            it,
                            ItemHolder().type
                        )
                    }?.error()
                        ?: ServiceException.unknownError()
                } catch (e: Throwable) {
                    serviceException = ServiceException.unknownError()
                }
            } else {
                serviceException = ServiceException.unknownError()
                if (!ConnectionCheck.isOnline())
                    serviceException.useConnectionErrorMessage()
                serviceException.setCause(e)
            }
            // The error report and the http_error analytics event are sent only when not running
            // as the main app.
            if (!AppConfig.isMainApp) {
                AppConfig.ErrorReporter.reportError(serviceException)
                AnalyticsProvider.analytics().logEvent(
                    "http_error",
                    bundleOf(
                        "code" to serviceException.code,
                        "message" to serviceException.message.orEmpty()
                    )
                )
            }
            throw serviceException
        }
        // A response that arrived without an HTTP error can still carry a nonzero code, which is
        // thrown as its own error.
        if (res.code == 0)
            return res.data()
        throw res.error()
    }

    /**
     * Uses the same error mapping as giftCardRedeem; a success with null data gives an empty list.
     */
    suspend fun giftCards(): List<GiftCardItem> {
        val res = try {
            withContext(Dispatchers.IO) {
                api.getGiftCards()
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            var serviceException: ServiceException
            if (e is HttpException) {
                try {
                    serviceException = e.response()?.errorBody()?.string()?.let {
                        AppConfig.gson.fromJson<ApiResponse<*>>(
                            it,
                            ItemHolder().type
                        )
                    }?.error()
                        ?: ServiceException.unknownError()
                } catch (e: Throwable) {
                    serviceException = ServiceException.unknownError()
                }
            } else {
                serviceException = ServiceException.unknownError()
                if (!ConnectionCheck.isOnline())
                    serviceException.useConnectionErrorMessage()
                serviceException.setCause(e)
            }
            if (!AppConfig.isMainApp) {
                AppConfig.ErrorReporter.reportError(serviceException)
                AnalyticsProvider.analytics().logEvent(
                    "http_error",
                    bundleOf(
                        "code" to serviceException.code,
                        "message" to serviceException.message.orEmpty()
                    )
                )
            }
            throw serviceException
        }
        if (res.code == 0)
            return res.data ?: emptyList()
        throw res.error()
    }

    /**
     * Currency is fixed to INR; exceptions from the call propagate without mapping or reporting.
     */
    suspend fun createPaymentLink(multiply: Int, productId: String, gateway: String): OrderDetailsResponse {
        val res = withContext(Dispatchers.IO) { api.createOrderDetails(OrderRequest(productId, "INR", multiply, gateway)) }
        if (res.code == 0)
            return res.data()
        throw res.error()
    }

    /**
     * Requests products priced in INR; a success with null data gives an empty list, and call
     * failures propagate unmapped.
     */
    suspend fun getProducts(): List<GiftCardDetails> {
        val res = withContext(Dispatchers.IO) { api.getProducts("INR") }
        if (res.code == 0)
            return res.data ?: emptyList()
        throw res.error()
    }

    init {
        // Sync purchases once a network connection is available
        WorkManager.getInstance(AppConfig.context)
            .enqueue(
                OneTimeWorkRequestBuilder<PurchaseSyncWorker>()
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    )
                    .build()
            )
        // The process lifecycle owner keeps the observers registered for the whole app process;
        // they are added on Main because LiveData.observe must be called on the main thread.
        val owner = ProcessLifecycleOwner.get()
        owner.lifecycleScope.launch(Dispatchers.Main) {
            subscriptionResult.observe(
                owner,
                object : Observer<UiState<SubscriptionInfo, ServiceException>> {
                    override fun onChanged(uiState: UiState<SubscriptionInfo, ServiceException>) {
                        // Each posted state copies its value into subscription, so subscription
                        // and isSubscribed mirror the latest state.
                        if (uiState != null) {
                            subscription = uiState.value
                            isSubscribed.value = (subscription != null)
                        }
                    }
                }
            )
            subscriptionResult.observe(owner, SubscriptionStatusObserver())
        }
    }

}
