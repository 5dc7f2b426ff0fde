/*
 * Builds analytics parameters for a cancelled attempt from the activity's selectedPayment, which
 * must be set: the mode's enum name, status cancelled, and the payment's name as payment_method
 * only when that name is non-null and non-empty.
 */
package com.cashfree.pg.ui.hidden.checkout;

import java.util.HashMap;

public final class CancelledPaymentAltParams extends HashMap<String, String> {
    final CashfreeNativeCheckoutActivity activity;

    public CancelledPaymentAltParams(CashfreeNativeCheckoutActivity cashfreeNativeCheckoutActivity) {
        this.activity = cashfreeNativeCheckoutActivity;
        put("payment_mode", cashfreeNativeCheckoutActivity.selectedPayment.getPaymentMode().name());
        if (cashfreeNativeCheckoutActivity.selectedPayment.getName() != null && !cashfreeNativeCheckoutActivity.selectedPayment.getName().isEmpty()) {
            put("payment_method", cashfreeNativeCheckoutActivity.selectedPayment.getName());
        }
        put("payment_attempt_status", "cancelled");
    }
}
