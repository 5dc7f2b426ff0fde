/*
 * Cleans up the pay-later phone field as the user types. It caps input at 10 characters once that
 * length is reached, removes the cap otherwise, clears any error, and enables pay only when a
 * provider is chosen and the number has 10 characters. Text longer than 10 characters, such as a
 * pasted number, is rewritten in afterTextChanged. The setText call there runs this watcher again,
 * so trimming repeats until the text is at most 10 characters.
 */
package com.cashfree.pg.ui.hidden.checkout.subview.payment;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

public final class PhoneNumberWatcher implements TextWatcher {
    public final PayLaterPaymentView paymentView;

    public PhoneNumberWatcher(PayLaterPaymentView paymentView) {
        this.paymentView = paymentView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With the filter in place, further typing at 10 characters is rejected. Below 10 the
        // filter is removed, so a paste can push past 10 and reach the trimming in
        // afterTextChanged.
        if (s.length() == 10) {
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(10);
            paymentView.phoneNumberString.setFilters(FilterArray);
        } else {
            InputFilter[] filters = {};
            paymentView.phoneNumberString.setFilters(filters);
        }
        paymentView.phoneNumberInput.setError("");
        paymentView.phoneNumberInput.setErrorEnabled(false);
        // A non-null pay button tag means a provider card was selected, so both conditions must
        // hold before paying is allowed.
        paymentView.payButton.setEnabled(s.length() == 10 && paymentView.payButton.getTag() != null);
    }

    @Override
    public void afterTextChanged(Editable s) {
        String phoneNumber = s.toString();
        String formattedString = null;
        // Strips a country code or leading zero, else truncates to 10 digits
        if (phoneNumber.length() > 10) {
            // For example, "+910123456789" (13 characters) becomes "0123456789", and "00123456789"
            // (11 characters) loses its leading zero. Any other text over 10 characters keeps its
            // first 10 characters, and if a stripped result is still too long, the re-entered
            // watcher trims it again.
            if (phoneNumber.startsWith("+91")) {
                formattedString = phoneNumber.substring(3);
            } else if (phoneNumber.startsWith("0")) {
                formattedString = phoneNumber.substring(1);
            } else {
                formattedString = phoneNumber.substring(0, 10);
            }
        }

        if (null != formattedString) {
            paymentView.phoneNumberString.setText(formattedString);
        }
    }
}
