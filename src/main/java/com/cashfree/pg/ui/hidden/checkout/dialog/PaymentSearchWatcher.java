/*
 * Filters the net banking sheet's bank list as the search text changes. Each edit clears the
 * selected nick, disables the pay button and rebuilds the adapter's items from the full
 * paymentOptions list.
 */
package com.cashfree.pg.ui.hidden.checkout.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;

import java.util.ArrayList;
import java.util.Locale;

public final class PaymentSearchWatcher implements TextWatcher{
    public final NetBankingBottomSheet dialog;

    public PaymentSearchWatcher(NetBankingBottomSheet dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

    @Override
    public final void afterTextChanged(Editable editable) {
        dialog.bankAdapter.selectedNick = null;
        dialog.payButton.setEnabled(false);
        // Matching is a case-insensitive substring test on the display name or the nick in the
        // default locale. For example, "bank" keeps an option displayed as "City Bank", and empty
        // text keeps every option.
        String charSequence = editable.toString();
        ArrayList arrayList = new ArrayList();
        for (PaymentOption paymentOption : dialog.paymentOptions) {
            if (paymentOption.getDisplay().toLowerCase(Locale.getDefault()).contains(charSequence.toLowerCase(Locale.getDefault())) || paymentOption.getNick().toLowerCase(Locale.getDefault()).contains(charSequence.toLowerCase(Locale.getDefault()))) {
                arrayList.add(paymentOption);
            }
        }
        NetBankingBottomSheet.NetBankingAdapter netBankingAdapter = dialog.bankAdapter;
        ArrayList items = netBankingAdapter.items;
        // items is cleared and refilled in place, so the adapter keeps the same list object.
        items.clear();
        items.addAll(arrayList);
        netBankingAdapter.notifyDataSetChanged();
    }
}
