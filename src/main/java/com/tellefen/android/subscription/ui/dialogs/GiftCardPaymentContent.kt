/*
 * Renders the gift-card purchase form: a top bar, an optional plan name, a card-count stepper, the
 * computed grand total and a button that starts payment. A single saveable count state drives the
 * stepper bounds and the total. The same state object is handed to the decrement, increment and
 * payment actions, so all of them work on one shared value. Order data is read from the dialog.
 * When the dialog has no order details, the plan lines are skipped and the total is computed from
 * an amount of zero.
 */
package com.tellefen.android.subscription.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.tellefen.android.design.compose.ContentWithThemeColor
import com.neetcare.neetquestion.R
import java.text.NumberFormat

/**
 * Implements the composable function type itself, so callers render the form by invoking an
 * instance as content(); the dialog is only read for order details and passed on to the product
 * name and payment action.
 */
class GiftCardPaymentContent(
    private val dialog: GiftCardPaymentDialog
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The count survives recomposition and configuration changes through rememberSaveable, and
        // its starting value comes from DefaultCountProvider.
        val count: MutableState<Int> = rememberSaveable(init = DefaultCountProvider())

        val typicalModifier = Modifier
            .fillMaxWidth()

        Column(
            modifier = typicalModifier.then(other = Modifier),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TopAppBar(
                title = {
                    Text(text = "Gift Card")
                }
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The plan label and product name are drawn only when the dialog has order
                // details.
                dialog.orderDetails?.let {
                    Text(text = "Plan")
                    ContentWithThemeColor { ProductNameTextContent(dialog)() }
                }
                Row(
                    modifier = typicalModifier,
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text = "Number of Cards")
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Decrement is enabled only while the count is above 1, and its click
                        // handler is remembered per state object, so the same action instance is
                        // reused across recompositions.
                        IconButton(
                            onClick = remember(count) {
                                DecrementCountAction(count)
                            },
                            enabled = count.value > 1,
                            content = { MinusIconContent(count)() },
                        )
                        Text(text = "${count.value}")
                        // Increment stays enabled while the count is 100 or less, so a click is
                        // still offered when the count is exactly 100.
                        IconButton(
                            onClick = remember(count) {
                                IncrementCountAction(count)
                            },
                            enabled = count.value <= 100,
                            content = { AddIconContent(count)() },
                        )
                    }
                }
                Row(
                    modifier = typicalModifier,
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text = "Grand Total")
                    // Known currency codes are shown as their symbol, others as given
                    val currencySymbol: String? = dialog.orderDetails?.price?.currency?.let {
                        // Matching ignores case, but unmatched codes are returned in their
                        // original case, so "usd" becomes "$" while "eur" stays "eur".
                        val upper = it.uppercase();
                        when (upper) {
                            "INR" -> "₹"
                            "USD" -> "$"
                            else -> it
                        }
                    }
                    // The amount is divided by 100 in integer arithmetic before it is multiplied
                    // by the count. For example, 150000 with 2 cards gives 1500 × 2 = 3000, which
                    // the default locale then formats with its grouping, such as "3,000".
                    Text(
                        text = currencySymbol +
                                NumberFormat.getNumberInstance().format(
                                    (dialog.orderDetails?.price?.amount ?: 0L) /
                                            100
                                            * count.value),
                        fontWeight = FontWeight.Bold
                    )
                }
                // A new LaunchPaymentAction is built on every recomposition; it receives the count
                // state object rather than the number the count holds at that moment.
                Button(
                    onClick = LaunchPaymentAction(
                        dialog = dialog,
                        numberOfCards = count
                    ),
                    modifier = Modifier
                        .fillMaxWidth(),
                    shape = CircleShape,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(id = R.color.md_green_500),
                        contentColor = Color.White
                    )
                ) {
                    Text(text = "Proceed to Payment")
                }
            }
        }
    }
}
