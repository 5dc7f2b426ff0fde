/*
 * An analytics parameter map that starts with a single entry, which records the card payment mode
 * under the key payment_mode.
 */
package com.cashfree.pg.ui.hidden.viewModel;

import com.cashfree.pg.core.api.state.PaymentMode;

import java.util.HashMap;

public final class CardPaymentModeParams extends HashMap<String, String> {
    public CardPaymentModeParams(NativeCheckoutViewModel viewModel) {
        super();

        put("payment_mode", PaymentMode.CARD.name());
    }
}
