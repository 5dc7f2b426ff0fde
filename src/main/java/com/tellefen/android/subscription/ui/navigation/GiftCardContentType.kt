/*
 * Wraps the item at a lazy-list index in StoreSessionCoroutine to serve as its content type; the
 * index must lie within items.
 */
package com.tellefen.android.subscription.ui.navigation

import model.GiftCardDetails

class GiftCardContentType(private val items: List<GiftCardDetails>) : (Int) -> Any {
    override fun invoke(itemIdx: Int): Any {
        return StoreSessionCoroutine(items[itemIdx])
    }
}
