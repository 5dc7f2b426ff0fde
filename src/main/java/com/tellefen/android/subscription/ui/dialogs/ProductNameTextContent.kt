/*
 * Shows the dialog's order title as text, or blank text while orderDetails is null.
 */
package com.tellefen.android.subscription.ui.dialogs

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal class ProductNameTextContent(
    internal val dialog: GiftCardPaymentDialog // captured field
) {
    @Composable
    operator fun invoke() {
        Text(
            text = dialog.orderDetails?.title ?: ""
        )
    }
}
