/*
 * Builds analytics parameters for a payment error: the selected payment's mode name plus the error
 * response's code and message. Unlike the card variants, the mode comes from selectedPayment,
 * which must be non-null.
 */
package com.cashfree.pg.ui.hidden.checkout;

import com.cashfree.pg.core.api.utils.CFErrorResponse;

import java.util.HashMap;

public final class PaymentErrorParams extends HashMap<String, String> {
    final CashfreeNativeCheckoutActivity activity;
    final CFErrorResponse cfErrorResponse;

    public PaymentErrorParams(CashfreeNativeCheckoutActivity cashfreeNativeCheckoutActivity, CFErrorResponse cFErrorResponse) {
        this.activity = cashfreeNativeCheckoutActivity;
        this.cfErrorResponse = cFErrorResponse;
        put("payment_mode", cashfreeNativeCheckoutActivity.selectedPayment.getPaymentMode().name());
        put("error_code", cFErrorResponse.getCode());
        put("error_message", cFErrorResponse.getMessage());
    }
}
