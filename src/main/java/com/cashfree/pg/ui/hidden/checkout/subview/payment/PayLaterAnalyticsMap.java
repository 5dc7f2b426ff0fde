/*
 * Builds the analytics payload sent when a pay-later provider is chosen or paid. It holds two
 * string entries: the PAY_LATER payment mode name and the option's display text. The view and
 * option are also kept as fields, but they are not part of the map's entries.
 */
package com.cashfree.pg.ui.hidden.checkout.subview.payment;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;

import java.util.HashMap;

public final class PayLaterAnalyticsMap extends HashMap<String, String> {

    final PayLaterPaymentView paymentView;
    final PaymentOption paymentOption;

    public PayLaterAnalyticsMap(PayLaterPaymentView paymentView, PaymentOption paymentOption) {
        this.paymentView = paymentView;
        this.paymentOption = paymentOption;

        put("payment_mode", PaymentMode.PAY_LATER.name());
        put("payment_method", paymentOption.getDisplay());
    }
}
