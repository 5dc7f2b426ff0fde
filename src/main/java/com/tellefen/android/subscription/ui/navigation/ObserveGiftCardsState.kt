/*
 * Returns a callback that reloads the view model's product state inside viewModelScope rather than
 * the fragment's own scope.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.lifecycle.viewModelScope

fun ObserveGiftCardsState(this_: PurchaseGiftCardsFragment): () -> Unit {
    return {
        val viewModel = this_.viewModel
        viewModel.productsState.reload(viewModel.viewModelScope)
    }
}
