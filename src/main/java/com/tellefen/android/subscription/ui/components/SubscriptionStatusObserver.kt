/*
 * Rechecks the subscription each time the observed lifecycle resumes and ignores every other
 * event. It must be registered on a Lifecycle before it receives any events.
 */
package com.tellefen.android.subscription.ui.components

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tellefen.android.core.services.subscription.EGSubscription
import kotlinx.coroutines.launch

internal class SubscriptionStatusObserver(
    val lifecycleOwner: LifecycleOwner
): LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // Uses the constructor's owner rather than the event source, so the check is
                // cancelled when that owner is destroyed. Each resume launches a new check, even
                // if an earlier one is still running.
                lifecycleOwner.lifecycleScope.launch {
                    EGSubscription.checkForSubscription(catchError = true)
                }
            }

            else -> Unit
        }
    }

}
