/*
 * Runs as a WorkManager job that finds unacknowledged in-app purchases and acknowledges each one,
 * first with the backend and then with Google Play. It restores the signed-in user from
 * preferences if needed, connects the billing client through BillingConnectionListener, and waits
 * for the purchase query through a CompletableDeferred. It then handles each purchase in turn. An
 * uncaught exception ends the connection and asks WorkManager to retry, for at most ten attempts.
 */
package com.tellefen.android.core.services.subscription.googlePlay

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.core.AppConfig
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import billing.PurchasesResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.auth.CurrentUserHolder
import com.tellefen.android.core.auth.User
import com.tellefen.android.core.auth.UserAdapter
import com.tellefen.android.core.services.subscription.acknowledgeGooglePlay
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import storage.PreferenceStore
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlin.math.min

class PurchaseSyncWorker(context: Context, workerParameters: WorkerParameters) : CoroutineWorker(context, workerParameters), PurchasesUpdatedListener {

    val billingClient: BillingClient = BillingClient.newBuilder(AppConfig.context)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    public override suspend fun doWork(): Result {
        try {
            // If no user is held in memory, it is parsed from the stored user data; with none
            // stored, the job succeeds without contacting billing.
            if (CurrentUserHolder.currentUser == null) {
                val userString = PreferenceStore.getPreferences("core.auth").getString("user.data", null)
                CurrentUserHolder.currentUser = userString?.let { AppConfig.gson.fromJson<User>(it, UserAdapter().type) }
            }
            if (CurrentUserHolder.currentUser == null) {
                return Result.success()
            }
            
            // Connect to billing service
            val connectionHandled = Ref.BooleanRef()
            // Suspends until the listener resumes it; a disconnect before setup makes this throw,
            // which leads to a retry below.
            suspendCoroutine<Unit> { continuation ->
                billingClient.startConnection(BillingConnectionListener(connectionHandled, continuation))
            }
            
            val purchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
            
            // The callback-based query becomes a suspending await by completing this deferred from
            // inside the callback.
            val specialDeferred = CompletableDeferred<PurchasesResult>()
            billingClient.queryPurchasesAsync(purchasesParams) { billingResult, purchases ->
                specialDeferred.complete(PurchasesResult(billingResult, purchases))
            }
            
            val purchaseResult = specialDeferred.await()
            // A non-OK query result is not treated as an error: no purchases are processed and the
            // job still succeeds.
            if (purchaseResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                purchaseResult.purchasesList.forEach { purchase ->
                    if (!purchase.isAcknowledged) {
                        try {
                            val productId = purchase.products.first()
                            val packageName = purchase.packageName
                            
                            // The backend is notified before Play. If this call throws, the Play
                            // acknowledgement is skipped and the purchase stays unacknowledged for
                            // a later run.
                            withContext(Dispatchers.IO) {
                                acknowledgeGooglePlay(productId, purchase.purchaseToken, packageName)
                            }
                            
                            val params = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)
                                .build()
                            
                            billingClient.acknowledgePurchase(params)
                        } catch (e: ServiceException) {
                            // The invalid-purchase-state error only skips this purchase and moves
                            // on to the next. Any other ServiceException aborts the loop and leads
                            // to a retry.
                            if (e.code != "subscription/invalid-purchase-state") {
                                throw e
                            }
                        }
                    }
                }
            }
            
            billingClient.endConnection()
            return Result.success()
        } catch (e: Exception) {
            // Handled below: retried with backoff
        }
        billingClient.endConnection()
        // Backoff grows by 500 ms per attempt, for example 1500 ms when runAttemptCount is 3, and
        // is capped at 5000 ms. From a count of 10 onward the job fails instead of retrying.
        return if (this.runAttemptCount >= 10) {
            Result.failure()
        } else {
            delay(min(this.runAttemptCount.toLong() * 500, 5000L))
            Result.retry()
        }
    }

    override fun onPurchasesUpdated(purchaseResult: BillingResult, purchResult: List<Purchase>?) {
        // Unused
    }
}
