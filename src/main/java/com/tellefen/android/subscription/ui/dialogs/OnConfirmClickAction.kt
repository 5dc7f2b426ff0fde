/*
 * Builds the click handler for the confirm button. Nothing runs until the returned lambda is
 * invoked. With the Google Play method, it starts the billing purchase and closes the dialog. With
 * any other method, it prepares an order for the chosen gateway and month count.
 */
package com.tellefen.android.subscription.ui.dialogs

import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.tellefen.android.subscription.ui.PurchaseCoroutine
import kotlinx.coroutines.launch

fun ChoosePaymentMethodDialog.OnConfirmClickAction(
    currentMethod: MutableState<String>,
    gateway: String,
    multiplyState: MutableState<Int>
): () -> Unit {
    return {
        // Google Play purchases go through the billing flow; other gateways prepare an order
        if (currentMethod.value == "google-play") {
            // If pendingOrder or its productDetails is null, the click does nothing and the dialog
            // stays open.
            pendingOrder?.productDetails?.let {
                with(subscriptionViewModel.value) {
                    // The activity is taken before launching, while the fragment is still
                    // attached.
                    val activity = requireActivity()
                    // Uses viewModelScope so the purchase can outlive the dialog that is dismissed
                    // just below.
                    viewModelScope.launch {
                        PurchaseCoroutine(this@with, it, activity)
                    }
                }
                dismissAllowingStateLoss()
            }

        } else {
            // Runs in the view lifecycle scope, so the work is cancelled if the dialog's view is
            // destroyed. The dialog is not dismissed on this path.
            pendingOrder?.let { pendingOrder ->
                viewLifecycleOwner.lifecycleScope.launch {
                    PaymentProcessingCoroutine(
                        this@OnConfirmClickAction,
                        pendingOrder,
                        gateway,
                        multiplyState
                    )
                }
            }
        }
    }
}
