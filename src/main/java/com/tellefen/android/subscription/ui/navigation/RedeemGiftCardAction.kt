/*
 * Click handler that starts gift card redemption. It packs the current code and pin into a Bundle
 * and asks the fragment's view model to load redeemGiftCard.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.compose.runtime.MutableState
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope

class RedeemGiftCardAction(
    private val fragment: RedeemGiftCardFragment,
    private val code: MutableState<String>,
    private val pin: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        val scope = fragment.viewModel.viewModelScope
        // The values are read at click time, so the latest text in both fields is sent.
        val data = bundleOf(
            "code" to code.value,
            "pin" to pin.value
        )
        viewModel.redeemGiftCard.load(scope, data)
    }
}
