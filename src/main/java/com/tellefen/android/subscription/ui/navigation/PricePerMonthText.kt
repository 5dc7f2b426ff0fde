/*
 * Shows a price inside the per-month string resource as end-aligned caption text.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.material.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.neetcare.neetquestion.R

class PricePerMonthText(
    private val price: String
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // price is inserted into the resource's format argument exactly as given, so any currency
        // symbol or rounding must already be part of the string.
        val text = stringResource(
            R.string.subscription_ui_per_month_price,
            price
        )

        Text(
            text = text,
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.caption
        )
    }
}
