/*
 * Returns a callback that goes to the gift card redeem route. It reads the controller from State
 * on each call.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.compose.runtime.State
import androidx.navigation.NavController
import com.tellefen.android.design.navigate

fun NavigateToRedeemGiftCardsRoute(navController: State<NavController>): () -> Unit {
    return {
        navController.value.navigate("subscription-gift-cards-redeem")
    }
}
