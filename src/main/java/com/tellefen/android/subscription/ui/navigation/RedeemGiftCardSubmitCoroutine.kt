/*
 * Returns a coroutine block that checks the length of the pin and code. It then either clears the
 * gift card verification or starts it in the view model's scope.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.compose.runtime.MutableState
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import com.tellefen.android.core.ui.UiState
import kotlinx.coroutines.CoroutineScope

fun RedeemGiftCardSubmitCoroutine(
    pin: MutableState<String>,
    code: MutableState<String>,
    this_: RedeemGiftCardFragment,
): suspend CoroutineScope.() -> Unit = {
    if (pin.value.length < 6 || code.value.length < 16) {
        // Cancel previous work
        this_.viewModel.verifyGiftCard.job?.cancel(null)
        // Any pin shorter than 6 characters or code shorter than 16 characters takes this path.
        val verifyGiftCard = this_.viewModel.verifyGiftCard
        // This sets the initial status and data with a null error, so shortening the input clears
        // any earlier verification result.
        verifyGiftCard.state.value = UiState(verifyGiftCard.initialStatus, verifyGiftCard.initialData, null)
    } else {
        // For example, a 6-character pin with a 16-character code reaches this call, and both
        // values are sent in a Bundle under the keys code and pin.
        this_.viewModel.verifyGiftCard.load(
            this_.viewModel.viewModelScope,
            bundleOf(
                "code" to code.value,
                "pin" to pin.value,
            ),
        )
    }
}
