/*
 * Draws one gift card row by fetching the item at the given index and passing it to the fragment's
 * GiftCardListItem. The fragment's child fragment manager, the nav controller and the badge flag
 * go along with it.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavController
import model.GiftCardDetails

class GiftCardItemContent(
    private val items: List<GiftCardDetails>,
    private val fragment: PurchaseGiftCardsFragment,
    private val navController: NavController,
    private val isSubsBadgeEnabled: State<Boolean>
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, itemIdx: Int) {
        val item = items[itemIdx]
        val fragmentManager = fragment.childFragmentManager
        // Reading the state's value here makes the row recompose whenever the badge flag changes.
        fragment.GiftCardListItem(item, fragmentManager, navController, isSubsBadgeEnabled.value)
    }
}
