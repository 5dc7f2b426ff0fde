/*
 * Contract for a payment service: register the checkout callback, start a payment described by a
 * CFPayment in an Android context (which may throw CFException), and cancel it.
 */
package com.cashfree.pg.core.api.base;

import android.content.Context;

import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.exception.CFException;

public interface IPaymentService {
    void setCheckoutCallback(CFCheckoutResponseCallback cfCheckoutResponseCallback);

    void doPayment(Context context, CFPayment cfPayment) throws CFException;

    void cancelPayment();
}
