package com.tellefen.android.auth

import com.tellefen.android.core.services.subscription.EGSubscription

suspend fun SubscriptionSyncCoroutine() {
    // Every call passes catchError = true, and nothing here skips repeated calls.
    EGSubscription.checkForSubscription(catchError = true)
}
