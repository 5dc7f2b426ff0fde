/*
 * Handles billing connection results for a PurchaseSubscriptionViewModel. A successful setup marks
 * it connected, starts the subscription load on the IO dispatcher and then runs the caller's setup
 * block; a disconnect only clears the flag and does not reconnect.
 */
package com.tellefen.android.subscription.ui

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import androidx.lifecycle.viewModelScope

class BillingSetupListener(private val viewModel: PurchaseSubscriptionViewModel, private val setupBlock: suspend () -> Unit) : BillingClientStateListener{
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            viewModel.connected = true
            viewModel.viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    LoadSubscriptionCoroutine(viewModel).run()
                }
            }
            // runBlocking holds the callback's thread until setupBlock finishes, while the
            // subscription load launched just above runs in the view model's scope.
            runBlocking { setupBlock() }
        }
    }

    override fun onBillingServiceDisconnected() {
        viewModel.connected = false
    }

}
