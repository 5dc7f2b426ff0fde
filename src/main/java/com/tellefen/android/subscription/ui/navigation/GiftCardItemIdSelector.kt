/*
 * Returns a function that maps each gift card's details to its id.
 */
package com.tellefen.android.subscription.ui.navigation

import model.GiftCardDetails

fun GiftCardItemIdSelector(): (GiftCardDetails) -> Any? {
    return { it.id }
}
