/*
 * Keeps the CVV field in step with its text. Each edit first clears any error shown on the field,
 * then reruns the whole-form check in updateCardDetails, which sets the details and the pay
 * button.
 */
package com.cashfree.pg.ui.hidden.checkout.subview.payment;

import android.text.Editable;
import android.text.TextWatcher;

public final class CvvWatcher implements TextWatcher {
    public final CardPaymentView paymentView;

    public CvvWatcher(CardPaymentView cardPaymentView) {
        this.paymentView = cardPaymentView;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        CardPaymentView.updateCardDetails(this.paymentView);
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        this.paymentView.cvvLayout.setErrorEnabled(false);
    }
}
