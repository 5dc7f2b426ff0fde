/*
 * Fills the same three entries as CardErrorParams: payment_mode fixed to CARD regardless of the
 * selected payment, then the error response's code and message. The response must be non-null.
 */
package com.cashfree.pg.ui.hidden.checkout;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.utils.CFErrorResponse;

import java.util.HashMap;

public final class CardProcessingErrorParams extends HashMap<String, String> {
    final CashfreeNativeCheckoutActivity activity;
    final CFErrorResponse cfErrorResponse;

    public CardProcessingErrorParams(CashfreeNativeCheckoutActivity cashfreeNativeCheckoutActivity, CFErrorResponse cFErrorResponse) {
        this.activity = cashfreeNativeCheckoutActivity;
        this.cfErrorResponse = cFErrorResponse;
        put("payment_mode", PaymentMode.CARD.name());
        put("error_code", cFErrorResponse.getCode());
        put("error_message", cFErrorResponse.getMessage());
    }
}
