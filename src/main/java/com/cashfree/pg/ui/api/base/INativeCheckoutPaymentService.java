/*
 * Contract for a checkout service: setCallback registers the response callback, then doPayment
 * starts a drop checkout payment and may throw CFException.
 */
package com.cashfree.pg.ui.api.base;

import android.content.Context;

import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.exception.CFException;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;

public interface INativeCheckoutPaymentService {
    void setCallback(CFCheckoutResponseCallback callback);

    void doPayment(Context context, CFDropCheckoutPayment cfDropCheckoutPayment) throws CFException;
}
