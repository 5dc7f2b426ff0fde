/*
 * Holds analytics parameters for an EMI bank choice: payment_mode is always the name of
 * PaymentMode.EMI_CARD, and payment_method is the option's display name.
 */
package com.cashfree.pg.ui.hidden.checkout.dialog;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.hidden.network.response.models.config.emi.EmiPaymentOption;

import java.util.HashMap;

public final class PaymentParamsMap extends HashMap<String, String> {
    final EmiInfoBottomSheetDialog dialog;
    final EmiPaymentOption emiViewState;

    public PaymentParamsMap(final EmiInfoBottomSheetDialog emiInfoBottomSheetDialog, final EmiPaymentOption emiPaymentOption) {
        this.dialog = emiInfoBottomSheetDialog;
        this.emiViewState = emiPaymentOption;
        put("payment_mode", PaymentMode.EMI_CARD.name());
        // The option's getPaymentOption must be non-null, because its display is read during
        // construction.
        put("payment_method", emiPaymentOption.getPaymentOption().getDisplay());
    }
}
