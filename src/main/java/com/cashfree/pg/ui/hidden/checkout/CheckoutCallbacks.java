/*
 * Adapter that lets the checkout activity act as network checker, header listener and dialog close
 * listener, with kind choosing what a close request does.
 */
package com.cashfree.pg.ui.hidden.checkout;

import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.api.utils.CFUtil;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.network.NetworkChecks;
import com.cashfree.pg.network.NetworkUtils;
import com.cashfree.pg.ui.hidden.checkout.dialog.DialogDefaults;

import header.HeaderListener;

public final class CheckoutCallbacks implements NetworkChecks, HeaderListener, DialogDefaults.CloseListener {

    public final CashfreeNativeCheckoutActivity activity;

    public final int kind;

    public CheckoutCallbacks(CashfreeNativeCheckoutActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCloseRequested() {
        CashfreeNativeCheckoutActivity activity = this.activity;
        // Kind 1 records a close event and finishes the activity with a cancelled response built
        // by CFUtil. Every other kind only hides the loading view on the UI thread; one example is
        // the kind 2 instance that PaymentOptionsTask gives the header logo listener.
        switch (this.kind) {
            case 1:
                AnalyticsUtil.addEvent(UserEvents.cfevent_checkout_close, new BackClickedParams(activity));
                org.json.JSONObject cancelledResponse = CFUtil.getCancelledResponse();
                activity.finishWithResponse(CFUtil.getResponseFromError(cancelledResponse));
                return;
            default:
                activity.runOnUiThread(new LoadingVisibilityTask(activity, 0));
                return;
        }
    }

    @Override
    public final boolean isNetworkConnected() {
        // Connectivity is checked with the application context, not with the activity.
        return NetworkUtils.isConnected(this.activity.getApplicationContext());
    }
}
