/*
 * Runs validation when a card input gains focus. The code chosen at construction (0 number, 1
 * expiry, any other value CVV) maps to showValidationErrors 2, 3 or 4, so entering a field flags
 * the invalid fields placed before it. Losing focus does nothing.
 */
package com.cashfree.pg.ui.hidden.checkout.subview.payment;

import android.view.View;

public final class CardFocusListener implements View.OnFocusChangeListener {
    public final int field;
    public final CardPaymentView paymentView;

    public CardFocusListener(CardPaymentView cardPaymentView, int field) {
        this.field = field;
        this.paymentView = cardPaymentView;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        int i = this.field;
        CardPaymentView cardPaymentView = this.paymentView;
        switch (i) {
            case 0:
                if (hasFocus) {
                    cardPaymentView.showValidationErrors(2);
                }
                return;
            case 1:
                if (hasFocus) {
                    cardPaymentView.showValidationErrors(3);
                }
                return;
            // Any code other than 0 or 1 lands here; the view passes 2 for the CVV field.
            default:
                if (hasFocus) {
                    cardPaymentView.showValidationErrors(4);
                }
                return;
        }
    }
}
