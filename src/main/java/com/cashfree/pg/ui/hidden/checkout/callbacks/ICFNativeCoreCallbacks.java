/*
 * Declares the two payment outcomes a checkout screen handles: order verification or failure.
 */
package com.cashfree.pg.ui.hidden.checkout.callbacks;

import com.cashfree.pg.core.api.utils.CFErrorResponse;

public interface ICFNativeCoreCallbacks {
    void onPaymentVerify2(String orderId);

    void onPaymentFailure(CFErrorResponse cfErrorResponse, String orderId);
}
