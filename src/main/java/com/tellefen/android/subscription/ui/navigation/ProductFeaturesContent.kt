/*
 * Lists a product's features as full-width rows. Each row puts the feature name on the left and
 * its value at the right edge, both as captions.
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

class ProductFeaturesContent(
    private val product: GiftCardDetails
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Nothing is drawn when details or its features list is null or empty. Otherwise each
        // feature makes one row, in list order.
        product.details?.features?.forEach { feature ->

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {

                // weight(1f), available from the Row scope, lets the name take all width the value
                // leaves over, which pushes the value to the end.
                Text(
                    text = feature.name,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.caption
                )

                Text(
                    text = feature.value.toString(),
                    style = MaterialTheme.typography.caption
                )
            }
        }
    }
}
