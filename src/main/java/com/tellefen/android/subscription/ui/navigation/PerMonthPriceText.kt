/*
 * Composable that shows an already formatted price inside the per-month string resource, as that
 * resource's format argument, with the text aligned to the end.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.neetcare.neetquestion.R

class PerMonthPriceText (
    private val price: String
) {

    @Composable
    operator fun invoke() {
        Text(
            text = stringResource(R.string.subscription_ui_per_month_price, price), textAlign = TextAlign.End,
            style = MaterialTheme.typography.body1)
    }
}
