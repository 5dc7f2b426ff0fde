/*
 * Holds two text-only composable lambdas used as button labels. The second takes a RowScope
 * receiver, as a button's content slot expects.
 */
package com.tellefen.android.subscription.ui.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@JvmField
val buyGiftCardButtonLabel: @Composable () -> Unit = {
    Text(
        text = "Buy Gift Card"
    )
}

@JvmField
val proceedToPaymentButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "Proceed to Payment"
    )
}
