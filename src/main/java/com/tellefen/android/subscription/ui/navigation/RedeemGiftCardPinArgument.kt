/*
 * Returns a lambda that puts the pin argument into mutable state. It uses an empty string when the
 * arguments or the key are missing.
 */
package com.tellefen.android.subscription.ui.navigation

import common.toMutableState

fun RedeemGiftCardPinArgument(this_: RedeemGiftCardFragment): () -> Any? {
    return {
        (
            this_
                .arguments
                ?.getString("pin") ?: ""
            )
            .toMutableState()
    }
}
