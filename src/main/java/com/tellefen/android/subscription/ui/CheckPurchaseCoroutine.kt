/*
 * Acknowledges each subscription purchase in turn. acknowledgeGooglePlay is called on the IO
 * dispatcher only for purchases not yet acknowledged, and the token is then acknowledged through
 * the billing client. Service errors are caught per purchase, so the loop always moves on to the
 * next one. After the loop, subscription status is rechecked.
 */
package com.tellefen.android.subscription.ui

import app.core.AppConfig as EGApp
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.acknowledgePurchase
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.services.subscription.EGSubscription
import com.tellefen.android.core.services.subscription.acknowledgeGooglePlay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckPurchaseCoroutine(
    private val viewModel: PurchaseSubscriptionViewModel,
    private val purchases: List<Purchase>
) {
    suspend fun run() {
        for (purchase in purchases) {
            try {
                //if the purchase has not been acknowledged
                if (!purchase.isAcknowledged) {
                    withContext(Dispatchers.IO) {
                        // Only the first product id of the purchase is passed.
                        acknowledgeGooglePlay(
                            purchase.products.first(),
                            purchase.purchaseToken,
                            purchase.packageName
                        )
                    }

                }
                //Acknowledge purchase
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken ?: throw IllegalArgumentException("Purchase token must be set"))
                    .build()

                // Runs for every purchase, including ones already acknowledged.
                viewModel.billingClient.acknowledgePurchase(acknowledgePurchaseParams)
            } catch (ex: ServiceException) {
                if (EGApp.isDebuggable()) {
                    ex.printStackTrace()
                }

                // An invalid-purchase-state error is silent; any other code shows a toast on the
                // main thread.
                if(ex.code != "subscription/invalid-purchase-state")
                {
                    withContext(Dispatchers.Main) {
                        ShowPurchaseErrorCoroutine(ex).run()
                    }
                }
            }
        }
        // Runs once after the loop, even when some purchases failed.
        EGSubscription.checkForSubscription(true)
    }
}
