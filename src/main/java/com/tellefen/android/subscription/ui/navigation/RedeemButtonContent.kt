/*
 * Builds the row content of the redeem button from two request states. It shows a spinner while
 * either the verify request or the apply request is loading, and shows the Redeem label otherwise.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.core.ui.isLoading
import model.GiftCardVerification

fun RedeemButtonContent(
    verifyGiftCardState: State<UiState<GiftCardVerification, ServiceException>>,
    applyGiftCardState: State<UiState<GiftCardVerification, ServiceException>>,
): @Composable RowScope.() -> Unit {
    return {
        // Both states are read inside the lambda, so the content updates when either one changes.
        // One loading state is enough to show the spinner.
        if (verifyGiftCardState.value.isLoading() || applyGiftCardState.value.isLoading()) {
            // LocalContentColor gives the spinner the current content color, so it matches the
            // label it replaces.
            CircularProgressIndicator(
                color = LocalContentColor.current,
            )
        } else {
            Text(
                text = "Redeem",
            )
        }
    }
}
