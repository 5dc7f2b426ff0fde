/*
 * Builds fixed analytics parameters for a back press: channel back_clicked and platform android,
 * whatever activity is passed in.
 */
package com.cashfree.pg.ui.hidden.checkout;

import java.util.HashMap;

public final class BackClickedParams extends HashMap<String, String> {
    final CashfreeNativeCheckoutActivity activity;

    public BackClickedParams(CashfreeNativeCheckoutActivity cashfreeNativeCheckoutActivity) {
        this.activity = cashfreeNativeCheckoutActivity;
        put("channel", "back_clicked");
        put("platform", "android");
    }
}
