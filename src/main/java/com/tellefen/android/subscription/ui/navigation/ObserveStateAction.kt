package com.tellefen.android.subscription.ui.navigation

import androidx.lifecycle.viewModelScope
import com.tellefen.android.core.ui.UiResource

/**
 * Runs UiResource.loadEmpty on the view model's gift cards state within the view model's scope.
 */
class ObserveStateAction(private val fragment: PurchaseGiftCardsFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.getViewModel()
        val coroutineScope = viewModel.viewModelScope
        // The load runs in viewModelScope, so it is cancelled when the view model is cleared, not
        // when the fragment view is destroyed.
        UiResource.loadEmpty(viewModel.giftCardsState, coroutineScope)
    }
}
