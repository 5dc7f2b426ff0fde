/*
 * Draws one badge per product inclusion through the shared renderBadge, passing Color.Unspecified.
 * It draws nothing when details or inclusions are null.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import model.GiftCardDetails

class ProductInclusionsContent(
    private val product: GiftCardDetails
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        product.details?.inclusions?.forEach { badge ->
            PurchaseSubscriptionFragment
                .composables
                .renderBadge(badge, Color.Unspecified)
        }
    }
}
