/*
 * Builds the analytics payload sent when a bank is picked in the net banking section. It holds two
 * string entries: the NET_BANKING payment mode name and the option's display text. The view and
 * option are also kept as fields, but they are not part of the map's entries.
 */
package com.cashfree.pg.ui.hidden.checkout.subview.payment;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;

import java.util.HashMap;

public final class NetBankingAnalyticsMap extends HashMap<String, String> {

    final NetBankingPaymentView paymentView;
    final PaymentOption paymentOption;

    public NetBankingAnalyticsMap(NetBankingPaymentView paymentView, PaymentOption paymentOption) {
        this.paymentView = paymentView;
        this.paymentOption = paymentOption;

        put("payment_mode", PaymentMode.NET_BANKING.name());
        put("payment_method", paymentOption.getDisplay());
    }
}
