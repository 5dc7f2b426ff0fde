/*
 * Renders one lazy-list entry by casting the item at the given position to GiftCardItem and
 * showing it in a full-width Card through PurchaseGiftCardsContent, along with the NavController
 * and fragment passed in at construction.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import giftcard.GiftCardItem

class GiftCardItemsContent(
    private val items: List<Any?>,
    private val navController: NavController,
    private val fragment: PurchaseGiftCardsFragment
) {
    /**
     * The item at index must be a GiftCardItem, or the cast throws ClassCastException.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index is the position of the item inside the list
        val GiftCardItem = items[index] as GiftCardItem

        Card(modifier = Modifier.fillMaxWidth()) {
            PurchaseGiftCardsContent(
                item = GiftCardItem,
                navController = navController,
                fragment = fragment
            )
        }
    }
}
