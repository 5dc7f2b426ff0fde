/*
 * A suspending function object, usable as a coroutine body, that runs
 * EGSubscription.checkForSubscription with true.
 */
package com.tellefen.android.subscription.ui.components

import com.tellefen.android.core.services.subscription.EGSubscription
import kotlinx.coroutines.CoroutineScope

class ActivateSubscriptionCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        EGSubscription.checkForSubscription(true)
    }
}
