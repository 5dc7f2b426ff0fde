/*
 * Bridges the billing client's connection callbacks to a suspended coroutine. A finished setup
 * resumes it normally, and a disconnect resumes it with an IllegalStateException.
 */
package com.tellefen.android.core.services.subscription.googlePlay

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref

internal class BillingConnectionListener(val connectionHandled: Ref.BooleanRef, val continuation: Continuation<Unit>) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // The shared flag lets only the first callback resume the continuation, because a later
        // disconnect would otherwise resume it a second time, which throws.
        if (!this.connectionHandled.element) {
            this.connectionHandled.element = true
            this.continuation.resume(Unit)
        }
    }

    override fun onBillingServiceDisconnected() {
        if (!this.connectionHandled.element) {
            this.connectionHandled.element = true
            this.continuation.resumeWithException(IllegalStateException("Failed to establish connection with billing client"))
        }
    }
}
