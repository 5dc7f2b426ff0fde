/*
 * Returns composable content that shows when a gift card was consumed or, if it was not, when it
 * expires. The date used depends on whether consumedAt is above zero.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import common.formatDate
import giftcard.GiftCardItem
import java.util.Date

fun ConsumedOrExpiryLabel(item: GiftCardItem): @Composable () -> Unit {
    return {
        // Any consumedAt of zero or below counts as not consumed, so the expiry branch is shown
        // instead.
        if (item.consumedAt > 0L) {
            // remember has no key, so the date is formatted once when this branch is first
            // composed and reused on later recompositions.
            val consumedOn = remember {
                item
                    .consumedAt
                    .let(::Date)
                    .formatDate()
            }
            Text(
                text = "Consumed on $consumedOn",
            )
        } else {
            val expiresOn = remember {
                item
                    .expiresAt
                    .let(::Date)
                    .formatDate()
            }
            Text(
                text = "Expires on $expiresOn",
            )
        }
    }
}
