/*
 * Returns a function that uses each gift card's id as its key.
 */
package com.tellefen.android.subscription.ui.navigation

import model.GiftCardDetails

fun GiftCardItemKeySelector(): (GiftCardDetails) -> Any? {
    return { it.id }
}
