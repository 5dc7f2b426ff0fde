package com.tellefen.android.subscription.ui.navigation

import com.tellefen.android.core.services.subscription.EGSubscription

/**
 * Coroutine body launched from RedeemGiftCardFragment.onViewCreated: re-checks the subscription.
 */
suspend fun redeemGiftCardSuspendLambda() {
    // Runs again on each onViewCreated launch, so every new view triggers a fresh check.
    EGSubscription.checkForSubscription(false)
}
