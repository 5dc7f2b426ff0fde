package com.cashfree.pg.core.api;

import android.content.Context;

import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.core.api.base.IPaymentService;
import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.callback.CFQRCallback;
import com.cashfree.pg.core.api.exception.CFException;
import com.cashfree.pg.core.hidden.CFPaymentService;

/**
 * Singleton facade that forwards each call to the shared CFPaymentService instance.
 */
public final class CFCorePaymentGatewayService implements IPaymentService {
    public static final String TAG = "CFPaymentGatewayService";

    private static CFCorePaymentGatewayService INSTANCE;
    private final CFPaymentService cfPaymentService;

    private CFCorePaymentGatewayService() {
        this.cfPaymentService = CFPaymentService.getInstance();
    }

    @Override
    public void setCheckoutCallback(CFCheckoutResponseCallback checkoutResponseCallback) {
        cfPaymentService.setCheckoutCallback(checkoutResponseCallback);
    }

    public void setQRCallback(CFQRCallback qrCallback) {
        cfPaymentService.setQRCallback(qrCallback);
    }

    @Override
    public void cancelPayment() {
        cfPaymentService.cancelPayment();
    }

    @Override
    public void doPayment(final Context context, CFPayment payment) throws CFException {
        cfPaymentService.doPayment(context, payment);
    }

    /**
     * Returns null until initialize has run.
     */
    public static synchronized CFCorePaymentGatewayService getInstance() {
        return INSTANCE;
    }

    /**
     * CFPaymentService must be initialized first, because the constructor takes its instance. Each
     * call replaces INSTANCE, so references taken earlier keep the old object.
     */
    public static synchronized void initialize(Context context) {
        CFPaymentService.initialize(context);
        INSTANCE = new CFCorePaymentGatewayService();
    }
}
