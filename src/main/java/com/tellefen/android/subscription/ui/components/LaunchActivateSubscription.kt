/*
 * Starts the subscription check as a fire-and-forget coroutine in a given scope; the extension
 * uses its receiver.
 */
package com.tellefen.android.subscription.ui.components

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchActivateSubscription(
    private val scope: CoroutineScope

) : () -> Unit {
    override fun invoke() {
        scope.launch(block = ActivateSubscriptionCoroutine())
    }
}

fun CoroutineScope.launchActivateSubscription() = LaunchActivateSubscription(this)()
