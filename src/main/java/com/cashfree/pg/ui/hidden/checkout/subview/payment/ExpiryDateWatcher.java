/*
 * Adds the slash to the expiry field as the user types and otherwise rechecks the form.
 * beforeTextChanged stores the old text in the one-slot array, so afterTextChanged can tell growth
 * from deletion.
 */
package com.cashfree.pg.ui.hidden.checkout.subview.payment;

import android.text.Editable;
import android.text.TextWatcher;

public final class ExpiryDateWatcher implements TextWatcher {
    public final CardPaymentView paymentView;
    public final String[] previousText;

    public ExpiryDateWatcher(CardPaymentView cardPaymentView, String[] previousText) {
        this.paymentView = cardPaymentView;
        this.previousText = previousText;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        // Appends the month/year separator once two digits have been typed
        if (this.previousText[0].length() < editable.length() && editable.length() == 2) {
            // Typing "1" then "2" grows the text from 1 to 2 characters, so it becomes "12/" with
            // the cursor after the slash; deleting back to 2 characters leaves it alone. This
            // setText fires the watcher again with 3 characters, which reaches updateCardDetails.
            this.paymentView.dateInput.setText(((Object) editable) + "/");
            this.paymentView.dateInput.setSelection(3);
        } else {
            CardPaymentView.updateCardDetails(this.paymentView);
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        this.previousText[0] = charSequence.toString();
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        this.paymentView.dateLayout.setErrorEnabled(false);
    }
}
