/*
 * Passes the view model's products state to UiResource.loadEmpty in viewModelScope, which is
 * cancelled when the view model is cleared.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.lifecycle.viewModelScope
import com.tellefen.android.core.ui.UiResource

class StartCollectingAction(
    private val fragment: PurchaseSubscriptionFragment,
): () -> Unit {
    override fun invoke() {
        UiResource.loadEmpty(
            uiState = fragment.viewModel.productsState,
            scope = fragment.viewModel.viewModelScope
        )
    }
}
