package com.cashfree.pg.api;

import android.content.Context;

import com.cashfree.pg.base.exception.CFException;
import com.cashfree.pg.core.api.CFCorePaymentGatewayService;
import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.ui.api.CFNativePaymentService;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;

/**
 * The app's entry to the payment SDK: drop checkout through the native UI service, results
 * through the callback that both services report to. Both are set up by
 * CashfreeCoreContentProvider.
 */
public final class CFPaymentGatewayService {
    private static final CFPaymentGatewayService INSTANCE = new CFPaymentGatewayService();

    private CFPaymentGatewayService() {
    }

    public static CFPaymentGatewayService getInstance() {
        return INSTANCE;
    }

    public void setCheckoutCallback(CFCheckoutResponseCallback callback) throws CFException {
        CFCorePaymentGatewayService core = CFCorePaymentGatewayService.getInstance();
        if (core == null) {
            throw new CFException();
        }
        core.setCheckoutCallback(callback);
        CFNativePaymentService.getInstance().setCallback(callback);
    }

    public void doPayment(Context context, CFDropCheckoutPayment payment) {
        CFNativePaymentService.getInstance().doPayment(context, payment);
    }
}
