/*
 * Prepares the order again for a retry. It differs from the first-attempt path only by passing
 * true as the third argument.
 */
package com.tellefen.android.subscription.ui.dialogs

import androidx.compose.runtime.MutableState
import model.GiftCardDetails

suspend fun PaymentProcessingRetryCoroutine(
    dialog: ChoosePaymentMethodDialog,
    giftCard: GiftCardDetails,
    gateway: String,
    multiplyState: MutableState<Int>
) {
    dialog.prepareOrder(
        giftCard,
        multiplyState.value,
        true,
        gateway
    )
}
