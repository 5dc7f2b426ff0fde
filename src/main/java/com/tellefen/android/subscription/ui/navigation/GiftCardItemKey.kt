/*
 * Builds the lazy-list key for an index by wrapping that item in ProductKeySelector; the index
 * must lie within items.
 */
package com.tellefen.android.subscription.ui.navigation

import model.GiftCardDetails

class GiftCardItemKey(private val items: List<GiftCardDetails>) : (Int) -> Any {
    override fun invoke(itemIdx: Int): Any {
        return ProductKeySelector(items[itemIdx])
    }
}
