/*
 * Builds the retry click handler. If pendingOrder is set, it launches a retry in the dialog's view
 * lifecycle scope. Otherwise the click does nothing.
 */
package com.tellefen.android.subscription.ui.dialogs

import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

fun ChoosePaymentMethodDialog.OnPaymentRetryAction(
    gateway: String,
    multiplyState: MutableState<Int>
): () -> Unit {
    return {
        pendingOrder?.let { pendingOrder ->
            viewLifecycleOwner.lifecycleScope.launch {
                PaymentProcessingRetryCoroutine(this@OnPaymentRetryAction, pendingOrder, gateway, multiplyState)
            }
        }
    }
}
