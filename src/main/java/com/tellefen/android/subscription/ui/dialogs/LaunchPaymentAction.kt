/*
 * Starts loading an order for the current product, currency and card count through the dialog's
 * view model.
 */
package com.tellefen.android.subscription.ui.dialogs

import androidx.compose.runtime.MutableState
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope

internal class LaunchPaymentAction(
    internal val dialog: GiftCardPaymentDialog,
    internal val numberOfCards: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        // Does nothing when orderDetails is null. The count is read at call time, not when the
        // action is built.
        dialog.orderDetails?.run {
            val viewModel = dialog.viewModel
            val pid = productId
            val currency = price.currency
            val count = numberOfCards.value
            viewModel.order.load(
                viewModel.viewModelScope,
                bundleOf("pid" to pid, "c" to currency, "mlt" to count)
            )
        }
    }
}
