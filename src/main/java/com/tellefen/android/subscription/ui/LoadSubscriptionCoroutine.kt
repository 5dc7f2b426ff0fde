/*
 * Queries the billing client for subscription purchases and suspends until the callback delivers
 * the result. When the response code is OK, it posts the first purchase to the view model.
 */
package com.tellefen.android.subscription.ui

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import billing.PurchasesResult
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.CompletableDeferred

class LoadSubscriptionCoroutine(private val viewModel: PurchaseSubscriptionViewModel) {
    suspend fun run() {
        val queryParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()

        // Bridge the callback-based query to a suspending await
        val deffered = CompletableDeferred<PurchasesResult>()
        viewModel.billingClient.queryPurchasesAsync(queryParams) { billingResult, purchasesList ->
            deffered.complete(PurchasesResult(billingResult, purchasesList))
        }

        val resultState = deffered.await()
        // On a non-OK response nothing is posted, so purchaseFlow keeps its previous value.
        if (resultState.billingResult.responseCode == BillingResponseCode.OK) {
            // An empty purchase list posts null.
            viewModel.purchaseFlow.postValue(resultState.purchasesList.firstOrNull())
        }
    }
}
