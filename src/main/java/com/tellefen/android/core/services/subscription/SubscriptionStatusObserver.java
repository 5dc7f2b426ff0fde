package com.tellefen.android.core.services.subscription;

import androidx.lifecycle.Observer;

import com.tellefen.android.core.ui.UiState;
import com.google.android.gms.internal.measurement.e1_2;
import com.google.android.gms.internal.measurement.n1_2;

import analytics.AnalyticsProvider;
import flow.FlowStateCollector;
import topics.TopicTask;
import verification.VerificationStateUtils;

public final class SubscriptionStatusObserver implements Observer {
    @Override
    public final void onChanged(Object obj) {
        UiState uiState = (UiState) obj;
        boolean z;

        // z is true only when the state is active and carries a non-null value. Every other state
        // is reported as not premium.
        if (VerificationStateUtils.isActive(uiState.state)) {
            z = uiState.value != null;

        } else
            z = false;

        // Move the device from one subscription topic to the other
        FlowStateCollector.getMessaging()
                .j.r(new TopicTask(z ? "user-not-subscribed" : "user-subscribed",2));

        // Joins the topic that matches z. The call above leaves the opposite topic.
        FlowStateCollector.getMessaging().h(z ? "user-subscribed" : "user-not-subscribed");

        n1_2 analyticsClient = AnalyticsProvider.getAnalytics().a;
        // String.valueOf stores the flag as the text "true" or "false" under isPremiumUser.
        analyticsClient.b(new e1_2(analyticsClient, null, "isPremiumUser", String.valueOf(z), false));
    }
}
