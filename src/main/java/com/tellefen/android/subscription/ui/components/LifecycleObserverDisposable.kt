/*
 * Cleanup result for a disposable Compose effect: on dispose it removes the observer from the
 * owner's lifecycle, undoing LifecycleObserverEffect's addObserver.
 */
package com.tellefen.android.subscription.ui.components

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
    val lifecycleOwner: LifecycleOwner,
    val observer: LifecycleObserver

) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
