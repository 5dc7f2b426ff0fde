/*
 * Builds analytics parameters for a cancelled attempt from the activity's selectedPayment, which
 * must be set. UPI modes are split into a mode and a channel, the payment's name is added when
 * present, and the status is always cancelled.
 */
package com.cashfree.pg.ui.hidden.checkout;

import com.cashfree.pg.core.api.state.PaymentMode;

import java.util.HashMap;

public final class CancelledPaymentModeParams extends HashMap<String, String> {
    final CashfreeNativeCheckoutActivity activity;

    public CancelledPaymentModeParams(CashfreeNativeCheckoutActivity cashfreeNativeCheckoutActivity) {
        this.activity = cashfreeNativeCheckoutActivity;
        PaymentMode paymentMode = cashfreeNativeCheckoutActivity.selectedPayment.getPaymentMode();
        // QR_CODE, UPI_COLLECT and UPI_INTENT all report payment_mode UPI, with channel QR,
        // COLLECT or INTENT; for example, UPI_INTENT gives payment_mode=UPI and channel=INTENT.
        // Any other mode is reported by its enum name and gets no channel entry.
        if (paymentMode.equals(PaymentMode.QR_CODE)) {
            put("payment_mode", "UPI");
            put("channel", "QR");
        } else if (paymentMode.equals(PaymentMode.UPI_COLLECT)) {
            put("payment_mode", "UPI");
            put("channel", "COLLECT");
        } else if (paymentMode.equals(PaymentMode.UPI_INTENT)) {
            put("payment_mode", "UPI");
            put("channel", "INTENT");
        } else {
            put("payment_mode", cashfreeNativeCheckoutActivity.selectedPayment.getPaymentMode().name());
        }
        if (cashfreeNativeCheckoutActivity.selectedPayment.getName() != null && !cashfreeNativeCheckoutActivity.selectedPayment.getName().isEmpty()) {
            put("payment_method", cashfreeNativeCheckoutActivity.selectedPayment.getName());
        }
        put("payment_attempt_status", "cancelled");
    }
}
