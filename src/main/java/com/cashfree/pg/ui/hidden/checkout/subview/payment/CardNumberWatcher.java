/*
 * Keeps the card number field formatted and shows the brand icon while the user types, then
 * refreshes the shared card details. afterTextChanged asks CardUtil to reformat the text around
 * the cursor. When that changes the text, it writes the new text back and returns. The setText
 * fires this watcher again, and updateCardDetails runs on that later pass once the text is
 * settled.
 */
package com.cashfree.pg.ui.hidden.checkout.subview.payment;

import android.text.Editable;
import android.text.TextWatcher;

import cardutils.CardType;
import cardutils.CardUtil;

public final class CardNumberWatcher implements TextWatcher {
    public final CardPaymentView paymentView;

    public CardNumberWatcher(CardPaymentView cardPaymentView) {
        this.paymentView = cardPaymentView;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        String text = editable.toString();
        CardUtil.FormatResult formatResult = CardUtil.formatCardNumber(this.paymentView.numberInput.getSelectionStart(), text);
        CardType cardType = CardUtil.getCardType(editable.toString());
        // A card type with no icon resource hides the icon; 8 is View.GONE and 0 below is
        // View.VISIBLE.
        if (cardType.getIconRes() == null) {
            this.paymentView.cardTypeIcon.setVisibility(8);
        } else {
            this.paymentView.cardTypeIcon.setImageResource(cardType.getIconRes().intValue());
            this.paymentView.cardTypeIcon.setVisibility(0);
        }
        if (formatResult.changed) {
            this.paymentView.numberInput.setText(formatResult.text);
            this.paymentView.numberInput.setSelection(formatResult.selection);
            return;
        }
        CardPaymentView.updateCardDetails(this.paymentView);
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Any edit clears an error that a focus change may have shown on this field.
        this.paymentView.numberLayout.setErrorEnabled(false);
    }
}
