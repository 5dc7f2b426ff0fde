package com.tellefen.android.subscription.ui.components

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner

/**
 * Registers a subscription status observer on the lifecycle of [owner] and unregisters it when the
 * effect gets disposed.
 * @param owner to which the observer should be registered.
 */
class LifecycleObserverEffect(
    private val owner: LifecycleOwner

) : (DisposableEffectScope) -> DisposableEffectResult {
    override operator fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // A new observer is created on every run of the effect, and the returned disposable
        // removes exactly that one. A re-run for another owner therefore leaves no stale
        // registration.
        val subscriptionStatusObserver = SubscriptionStatusObserver(owner)
        // addObserver immediately delivers the events up to the owner's current lifecycle state.
        owner.lifecycle.addObserver(subscriptionStatusObserver)
        return LifecycleObserverDisposable(owner, subscriptionStatusObserver)
    }
}

fun DisposableEffectScope.observeSubscriptionLifecycle(owner: LifecycleOwner) = LifecycleObserverEffect(owner)(this)
