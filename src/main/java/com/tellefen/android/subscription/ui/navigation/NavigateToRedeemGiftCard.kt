/*
 * Returns a callback that opens the redeem screen through a deep-link URI. The item's code and pin
 * are passed as the last two path segments.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.navigation.NavController
import com.tellefen.android.design.navigateToParsedUri
import giftcard.GiftCardItem

fun NavigateToRedeemGiftCard(navController: NavController, item: GiftCardItem): () -> Unit {
    return {
        navController.navigateToParsedUri("studyapp://subscription/gift-card/redeem/${item.code}/${item.pin}")
    }
}
