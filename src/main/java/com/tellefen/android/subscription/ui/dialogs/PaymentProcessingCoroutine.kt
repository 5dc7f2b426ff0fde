/*
 * Prepares the order once for a first attempt. It passes false as the third argument and reads the
 * month count at call time.
 */
package com.tellefen.android.subscription.ui.dialogs

import androidx.compose.runtime.MutableState
import model.GiftCardDetails

suspend fun PaymentProcessingCoroutine(
    dialog: ChoosePaymentMethodDialog,
    giftCard: GiftCardDetails,
    gateway: String,
    multiplyState: MutableState<Int>
) {
    dialog.prepareOrder(giftCard, multiplyState.value, false, gateway, )
}
