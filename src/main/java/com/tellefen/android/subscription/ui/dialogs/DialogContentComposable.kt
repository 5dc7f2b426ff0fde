/*
 * Draws the dialog's Content composable by calling it with the dialog as its receiver.
 */
package com.tellefen.android.subscription.ui.dialogs

import androidx.compose.runtime.Composable

@Composable
fun DialogContentComposable(dialog: ChoosePaymentMethodDialog) {
    with(dialog) {
        Content()
    }
}
