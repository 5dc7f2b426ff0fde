/*
 * Selects a gift card item's id as the value that identifies it.
 */
package com.tellefen.android.subscription.ui.navigation

import giftcard.GiftCardItem

object ItemValueSelector : (GiftCardItem) -> Any {
    override fun invoke(item: GiftCardItem): Any {
        return item.id
    }
}
