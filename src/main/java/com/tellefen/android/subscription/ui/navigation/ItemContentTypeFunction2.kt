/*
 * Gives each index a content type from NullItemKeyFunction, which is always null.
 */
package com.tellefen.android.subscription.ui.navigation

import model.GiftCardDetails

class ItemContentTypeFunction2(
    private val items: List<GiftCardDetails>
) : (Int) -> Any? {

    override fun invoke(index: Int) = NullItemKeyFunction(items[index])
}
