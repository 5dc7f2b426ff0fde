/*
 * Maps each product to its productId string, unchanged.
 */
package com.tellefen.android.subscription.ui.navigation

import model.GiftCardDetails

object ProductIdMapper: (GiftCardDetails) -> String {
    override fun invoke( product: GiftCardDetails ) = product.productId
}
