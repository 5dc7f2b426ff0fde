/*
 * Composable that draws each price item of the product as a full-width, vertically centred row,
 * with the label first and the amount after it. Nothing is drawn when the product details or the
 * price list are null.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import model.GiftCardDetails

class FeatureRowsContent(
    private val product: GiftCardDetails,
) {

    @Composable
    operator fun invoke() {
        product.productDetails?.priceItems()?.forEach { price ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1f gives the label all leftover width, which pushes the amount to the end
                // of the row.
                Text(
                    text = price.label(),
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.body1
                )
                Text(
                    text = price.amount().toString(),
                    style = MaterialTheme.typography.body1
                )
            }
        }
    }
}
