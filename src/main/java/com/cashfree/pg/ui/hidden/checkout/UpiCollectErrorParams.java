/*
 * Builds analytics parameters for a UPI collect error: payment_mode UPI and payment_method COLLECT
 * are fixed, and the code and message come from the error response.
 */
package com.cashfree.pg.ui.hidden.checkout;

import com.cashfree.pg.core.api.utils.CFErrorResponse;

import java.util.HashMap;

public final class UpiCollectErrorParams extends HashMap<String, String> {
    final CashfreeNativeCheckoutActivity activity;
    final CFErrorResponse cfErrorResponse;

    public UpiCollectErrorParams(CashfreeNativeCheckoutActivity cashfreeNativeCheckoutActivity, CFErrorResponse cFErrorResponse) {
        this.activity = cashfreeNativeCheckoutActivity;
        this.cfErrorResponse = cFErrorResponse;
        put("payment_mode", "UPI");
        // selectedPayment must be set; its id, not its name, fills channel.
        put("channel", cashfreeNativeCheckoutActivity.selectedPayment.getId());
        put("payment_method", "COLLECT");
        put("error_code", cFErrorResponse.getCode());
        put("error_message", cFErrorResponse.getMessage());
    }
}
