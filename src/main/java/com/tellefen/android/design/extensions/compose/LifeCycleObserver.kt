/*
 * Lifecycle observer whose onStateChanged throws a NullPointerException for every lifecycle event
 * it receives.
 */
package com.tellefen.android.design.extensions.compose

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class LifeCycleObserver : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        throw NullPointerException()
    }
}
