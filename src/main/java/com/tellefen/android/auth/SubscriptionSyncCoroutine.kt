package com.tellefen.android.auth

import com.tellefen.android.core.services.subscription.EGSubscription

suspend fun SubscriptionSyncCoroutine() {
    // Every call passes forceRefresh = true, and nothing here skips repeated calls.
    EGSubscription.checkForSubscription(forceRefresh = true)
}
