/*
 * Turns each UiState update into a yes-or-no subscription flag. It moves the device between two
 * Firebase messaging topics to match the flag and records the flag as the isPremiumUser analytics
 * property.
 */
package com.tellefen.android.core.services.subscription;

import androidx.lifecycle.Observer;

import com.tellefen.android.core.ui.UiState;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.tellefen.android.core.ui.UiStatesKt;

import analytics.AnalyticsProvider;

public final class SubscriptionStatusObserver implements Observer {
    @Override
    public final void onChanged(Object obj) {
        UiState uiState = (UiState) obj;
        boolean z;

        // The flag is true only for a success state that carries a non-null value. Any other
        // state, or a success with a null value, counts as not subscribed.
        if (UiStatesKt.isSuccess(uiState.getState())) {
            z = uiState.getValue() != null;

        } else
            z = false;

        // Move the device from one subscription topic to the other
        FirebaseMessaging.getInstance()
                .unsubscribeFromTopic(z ? "user-not-subscribed" : "user-subscribed");

        FirebaseMessaging.getInstance().subscribeToTopic(z ? "user-subscribed" : "user-not-subscribed");

        FirebaseAnalytics analyticsClient = AnalyticsProvider.INSTANCE.getAnalytics();
        // The property value is the text "true" or "false".
        analyticsClient.setUserProperty("isPremiumUser", String.valueOf(z));
    }
}
