/*
 * Keeps a Play Billing connection for the subscription purchase screen, along with the state
 * derived from it. The client is built and connected while the view model is created; a successful
 * setup starts the subscription load and the products load, and a failed setup or a lost
 * connection retries after 2.5 seconds. Loading products fetches the catalogue, starts an
 * asynchronous in-app purchase query and attaches store details to each product. Purchases,
 * whether queried or pushed by the store, go to CheckPurchaseCoroutine on the IO dispatcher, and
 * restoreState sends the purchase held in purchaseFlow to the restore call.
 */
package com.tellefen.android.subscription.ui

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsParams.Product
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.tellefen.android.core.services.subscription.EGSubscription
import com.tellefen.android.core.services.subscription.GooglePlayRestore
import com.tellefen.android.core.services.subscription.Products
import com.tellefen.android.core.ui.UiResource
import com.tellefen.android.core.ui.loadEmpty
import app.core.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PurchaseSubscriptionViewModel : ViewModel(), PurchasesUpdatedListener, PurchasesResponseListener,
    BillingClientStateListener {


    /**
     * Both this class's setup callbacks and BillingSetupListener write this flag.
     */
    var connected = false
    /**
     * Passing this view model as the listener routes store-pushed purchase updates to
     * onPurchasesUpdated.
     */
    val billingClient = BillingClient.newBuilder(AppConfig.context)
        .setListener(this@PurchaseSubscriptionViewModel)
        .enablePendingPurchases()
        .build()

    init {
        billingClient.startConnection(this)
    }

    val productsState = UiResource(props = UiResource.Props(synchronous = true, activeCheck = true)) {
        val productResult = withContext(Dispatchers.IO) { Products() }

        // Builds in-app purchase query params and starts queryPurchasesAsync without waiting; the
        // results arrive later in onQueryPurchasesResponse.
        suspend fun queryProductDetailsParams() =
            QueryPurchasesParams.newBuilder()
                .setProductType("inapp")
                .build().apply {
                    billingClient.queryPurchasesAsync(this, this@PurchaseSubscriptionViewModel)
                }
        queryProductDetailsParams()

        // Asks the store for one in-app Product entry per catalogue item. For example, catalogue
        // ids A and B produce a two-entry product list.
        val detailsResult = billingClient.queryProductDetails(
            QueryProductDetailsParams.newBuilder().setProductList(productResult.map { p -> p.productId }.map { k ->
                Product.newBuilder()
                    .setProductId(k)
                    .setProductType("inapp")
                    .build()
            }).build()
        )
        // Attach the matching store details to each product; unmatched products get null
        if (detailsResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            for (p in productResult) {
                p.productDetails =
                    detailsResult.productDetailsList
                        ?.firstOrNull { it.productId == p.productId }
            }
        }
        // The catalogue is returned even when the details query fails; in that case productDetails
        // is not reassigned.
        return@UiResource productResult
    }
    val productsFlow = productsState.stateFlow

    /**
     * Starts as null; restoreState reads whatever value it holds when that load runs.
     */
    val purchaseFlow = MutableLiveData<Purchase?>(null)

    val restoreState = UiResource {
        // With no purchase held, the block skips the restore and still yields true.
        purchaseFlow.value?.apply {
            val purchaseToken = purchaseToken
            // first() throws if the purchase lists no products; only the first product is sent to
            // the restore call.
            val product = products.first()
            withContext(Dispatchers.IO) {
                GooglePlayRestore(product, purchaseToken, AppConfig.applicationId)
            }
            // Runs after the restore call returns, so the subscription check can see the restored
            // purchase.
            EGSubscription.checkForSubscription(true)
        }
        true
    }

    /**
     * Waits 2.5 seconds before checking, and treats a null list as empty so that
     * CheckPurchaseCoroutine always receives a list.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchaseList: MutableList<Purchase>?) {
        viewModelScope.launch {
            delay(2500)
            if (this.isActive)
                viewModelScope.launch(Dispatchers.IO) {
                    CheckPurchaseCoroutine(this@PurchaseSubscriptionViewModel, purchaseList ?: emptyList()).run()
                }
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            connected = true
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    LoadSubscriptionCoroutine(this@PurchaseSubscriptionViewModel).run()
                }
            }
            // Loads products only after a successful connection, because the products load depends
            // on the billing client.
            productsState.loadEmpty(viewModelScope)
        } else {
            // Retry the connection after a short delay
            viewModelScope.launch(Dispatchers.Main) {
                delay(2500)
                // Skips the reconnect if viewModelScope was cancelled during the delay.
                if (this.isActive)
                    billingClient.startConnection(this@PurchaseSubscriptionViewModel)
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        connected = false
        // Reconnects after 2.5 seconds on the main looper; this is posted through a Handler, not
        // through viewModelScope.
        Handler(Looper.getMainLooper()).postDelayed({
            billingClient.startConnection(this)
        }, 2500)
    }

    /**
     * Passes the purchases found by the query started in productsState to the same check used for
     * pushed updates.
     */
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchaseList: MutableList<Purchase>) {
        viewModelScope.launch(Dispatchers.IO) {
            CheckPurchaseCoroutine(this@PurchaseSubscriptionViewModel, purchaseList).run()
        }
    }

    /**
     * Closes the billing connection when the view model is cleared.
     */
    override fun onCleared() {
        billingClient.endConnection()
    }


}
