/*
 * Bridges payment-handler callbacks back to the service code. onPoll casts target to
 * CFPaymentService and shows the UPI verification screen. onSuccess casts target to
 * CFPaymentService$1 and starts the payment. The creator must pass the matching target type for
 * the callback it expects, or the cast throws ClassCastException.
 */
package com.cashfree.pg.core.hidden;

import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.core.api.upi.CFUPIPayment;
import com.cashfree.pg.core.hidden.payment.handler.BasePaymentHandler;
import com.cashfree.pg.core.hidden.payment.handler.CFUpiCollectPaymentHandler;

public final class PaymentListenerAdapter implements BasePaymentHandler.InitiatePaymentListener, CFUpiCollectPaymentHandler.UPICollectListener {
    public final Object target;
    public final CFPayment payment;

    public PaymentListenerAdapter(Object self, CFPayment payment) {
        this.target = self;
        this.payment = payment;
    }

    @Override
    public final void onPoll() {
        CFPaymentService.dispatchUpiPayment((CFPaymentService) target, (CFUPIPayment) payment);
    }

    @Override
    public final void onSuccess() {
        CFPaymentService$1.runStartPayment((CFPaymentService$1) target, payment);
    }
}
