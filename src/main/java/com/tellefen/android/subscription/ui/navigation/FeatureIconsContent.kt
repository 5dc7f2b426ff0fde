/*
 * Composable that draws one badge per entry in the product's feature list, with an unspecified
 * colour. It draws nothing when the product details or the list are null.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import model.GiftCardDetails

class FeatureIconsContent(
    private val product: GiftCardDetails
) {

    @Composable
    operator fun invoke() {
        product.productDetails?.featureList()?.forEach { feature ->
            PurchaseSubscriptionFragment.SubscriptionComposables.renderBadge( feature, Color.Unspecified )
        }
        }
}
