/*
 * Builds fixed analytics parameters for an ended UPI attempt: payment_mode and channel both UPI
 * and status cancelled, independent of the selected payment.
 */
package com.cashfree.pg.ui.hidden.checkout;

import java.util.HashMap;

public final class UpiCancelledParams extends HashMap<String, String> {
    final CashfreeNativeCheckoutActivity activity;

    public UpiCancelledParams(CashfreeNativeCheckoutActivity cashfreeNativeCheckoutActivity) {
        this.activity = cashfreeNativeCheckoutActivity;
        put("payment_mode", "UPI");
        put("channel", "UPI");
        put("payment_attempt_status", "cancelled");
    }
}
