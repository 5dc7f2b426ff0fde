/*
 * Shows the product's validity as caption text built from the validity string resource.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.material.Text
import androidx.compose.ui.res.stringResource
import com.neetcare.neetquestion.R
import model.GiftCardDetails

class ValidityLabelContent(
    private val product: GiftCardDetails
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // validity is converted with toString and inserted as the resource's format argument. No
        // unit or plural handling happens here.
        Text(
            text = stringResource(
                R.string.subscription_ui_validity,
                product.validity.toString()
            ),
            style = MaterialTheme.typography.caption
        )
    }
}
