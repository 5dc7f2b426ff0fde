/*
 * Returns the product's productId as its key, the same result as ProductIdMapper.
 */
package com.tellefen.android.subscription.ui.navigation

import model.GiftCardDetails

object ProductKeySelector: (GiftCardDetails) -> String {
    override fun invoke( product: GiftCardDetails ) = product.productId
}
