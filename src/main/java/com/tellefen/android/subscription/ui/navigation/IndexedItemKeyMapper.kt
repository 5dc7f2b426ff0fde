/*
 * Maps an index to a list key by passing that item to GiftCardItemKeySelector; a null key throws.
 */
package com.tellefen.android.subscription.ui.navigation

import model.GiftCardDetails

class IndexedItemKeyMapper(
    private val items: List<GiftCardDetails>
) : (Int) -> Any {

    override fun invoke(index: Int) = GiftCardItemKeySelector()(items[index])!!
}
