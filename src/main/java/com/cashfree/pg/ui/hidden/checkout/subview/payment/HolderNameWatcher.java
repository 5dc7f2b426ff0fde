/*
 * Keeps the holder name field in step with its text. Each edit clears the field's error, then
 * reruns updateCardDetails once the edit is applied, which rebuilds the card details and decides
 * whether pay is enabled.
 */
package com.cashfree.pg.ui.hidden.checkout.subview.payment;

import android.text.Editable;
import android.text.TextWatcher;

public final class HolderNameWatcher implements TextWatcher {
    public final CardPaymentView paymentView;

    public HolderNameWatcher(CardPaymentView cardPaymentView) {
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
        this.paymentView.holderLayout.setErrorEnabled(false);
    }
}
