/*
 * Builds analytics parameters for a failed attempt from the activity's selectedPayment, which must
 * be set. It follows the same mode and channel split and name rule as the cancelled variant, but
 * the status is failed.
 */
package com.cashfree.pg.ui.hidden.checkout;

import com.cashfree.pg.core.api.state.PaymentMode;

import java.util.HashMap;

public final class FailedPaymentModeParams extends HashMap<String, String> {
    final CashfreeNativeCheckoutActivity activity;

    public FailedPaymentModeParams(CashfreeNativeCheckoutActivity cashfreeNativeCheckoutActivity) {
        this.activity = cashfreeNativeCheckoutActivity;
        PaymentMode paymentMode = cashfreeNativeCheckoutActivity.selectedPayment.getPaymentMode();
        // The three UPI modes report payment_mode UPI with channel QR, COLLECT or INTENT; for
        // example, QR_CODE gives payment_mode=UPI and channel=QR. Other modes use their enum name
        // with no channel.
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
        put("payment_attempt_status", "failed");
    }
}
