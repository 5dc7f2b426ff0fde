/*
 * Holds fixed-text composable slots for the gift card redemption form: the two field labels and a
 * numbered list of redemption notes.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object GiftCardComposables {
    val codeLabel: @Composable () -> Unit = { Text(text = "Gift Card Code") }

    val pinLabel: @Composable () -> Unit = { Text(text = "Gift Card Pin") }

    /**
     * The second note ends with a newline, which leaves a blank line below the list.
     */
    val redeemNotes: @Composable () -> Unit = {
        Text(text = "1. Once a gift card redeemed it can't be undone or reversed")
        Text(text = "2. Redeemed gift card cannot be transferred to another account\n")
    }
}
