/*
 * Adapts the core checkout response callback onto this class's own methods. A subclass implements
 * ICFNativeCoreCallbacks and the QR callback, then hands checkoutCallback to the core, which
 * forwards failures and verifications to it.
 */
package com.cashfree.pg.ui.hidden.checkout.callbacks;

import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.callback.CFQRCallback;
import com.cashfree.pg.core.api.utils.CFErrorResponse;

public abstract class CFNativeCoreCallbacks implements ICFNativeCoreCallbacks, CFQRCallback {

    public final CFCheckoutResponseCallback checkoutCallback = new CFCheckoutResponseCallback() {
        @Override
        public void onPaymentFailure(CFErrorResponse cfErrorResponse, String s) {
            CFNativeCoreCallbacks.this.onPaymentFailure(cfErrorResponse, s);
        }

        @Override
        public void onPaymentVerify(String orderId) {
            // Verification arrives here and is routed to onPaymentVerify2.
            CFNativeCoreCallbacks.this.onPaymentVerify2(orderId);
        }
    };

}
