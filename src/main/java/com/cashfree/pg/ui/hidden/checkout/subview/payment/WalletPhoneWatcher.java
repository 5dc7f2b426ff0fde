/*
 * Re-evaluates Pay on each change of the wallet's phone text; WalletClickListener makes the
 * matching check when a wallet card is tapped.
 */
package com.cashfree.pg.ui.hidden.checkout.subview.payment;

import android.text.Editable;
import android.text.TextWatcher;

/** The wallet's phone field: Pay needs a 10-digit number and a wallet already picked. */
public final class WalletPhoneWatcher implements TextWatcher {
    public final WalletPaymentView paymentView;

    public WalletPhoneWatcher(WalletPaymentView paymentView) {
        this.paymentView = paymentView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        paymentView.phoneLayout.setErrorEnabled(false);
        // Counts characters, not digits, and needs Pay's tag from a card tap; 11 characters
        // disable Pay again.
        paymentView.payButton.setEnabled(s.length() == 10 && paymentView.payButton.getTag() != null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
