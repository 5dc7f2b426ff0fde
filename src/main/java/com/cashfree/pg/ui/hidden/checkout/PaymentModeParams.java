/*
 * Builds a one-entry analytics map with the given mode's enum name under payment_mode. The passed
 * mode is used, not the activity's selected payment, and it must be non-null.
 */
package com.cashfree.pg.ui.hidden.checkout;

import com.cashfree.pg.core.api.state.PaymentMode;

import java.util.HashMap;

public final class PaymentModeParams extends HashMap<String, String> {
    final CashfreeNativeCheckoutActivity activity;
    final PaymentMode paymentMode;

    public PaymentModeParams(CashfreeNativeCheckoutActivity cashfreeNativeCheckoutActivity, PaymentMode paymentMode) {
        this.activity = cashfreeNativeCheckoutActivity;
        this.paymentMode = paymentMode;
        put("payment_mode", paymentMode.name());
    }
}
