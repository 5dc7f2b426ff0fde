/*
 * Implements one focus listener whose kind field selects the owner held in target and its
 * reaction. Kind 0 acts on a NetBankingBottomSheet's sheet frame when focus is gained. Kind 1
 * updates a UPI payment view's keyboard and pay button. Kind 2 hides the keyboard once no field of
 * an EditText array has focus. Kind 3 refreshes a search field's icon, and any other kind updates
 * a password field's icon and expanded state.
 */
package com.cashfree.pg.ui.hidden.checkout.dialog;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;

import com.cashfree.pg.core.R;
import com.cashfree.pg.ui.hidden.checkout.subview.payment.UpiPaymentView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import keyboard.KeyboardHelper;
import strings.StringUtils;
import textfield.PasswordController;
import textfield.SearchFieldController;

public final class FocusChangeListener implements View.OnFocusChangeListener {

    public final int kind;
    public final Object target;

    public FocusChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (this.kind) {
            case 0:
                AppCompatDialog netBankingBottomSheet = (NetBankingBottomSheet) this.target;
                if (z) {
                    BottomSheetBehavior.from((FrameLayout) netBankingBottomSheet.findViewById(R.id.design_bottom_sheet)).k(3);
                    return;
                } else {
                    netBankingBottomSheet.getClass();
                    return;
                }
            case 1:
                UpiPaymentView upiPaymentView = (UpiPaymentView) this.target;
                if (!z) {
                    upiPaymentView.getClass();
                    ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
                } else {
                    upiPaymentView.onFieldFocused("vpa");
                }

                // This runs on both gain and loss of focus: blank VPA text always leaves the pay
                // button disabled, while filled text leaves its state as it was.
                if (StringUtils.isBlank(upiPaymentView.vpaInput.getText().toString())) {
                    upiPaymentView.payButton.setEnabled(false);
                }
                return;
            case 2:
                EditText[] editTextArray = (EditText[]) this.target;
                int count = editTextArray.length;
                // The keyboard is hidden only when no field in the array reports focus at this
                // moment.
                for (int i = 0; i < count; i++) {
                    if (editTextArray[i].hasFocus()) {
                        return;
                    }
                }
                KeyboardHelper.hideKeyboard(view);
                return;
            case 3:
                SearchFieldController wrap = (SearchFieldController) this.target;
                wrap.setIconVisible(wrap.shouldShowIcon());
                return;
            default:
                PasswordController wrap2 = (PasswordController) this.target;
                // Focus is stored before refreshIcon runs, and losing focus also collapses the
                // field and clears expandPending.
                wrap2.focused = z;
                wrap2.refreshIcon();
                if (!z) {
                    wrap2.setExpanded(false);
                    wrap2.expandPending = false;
                    return;
                }
                return;
        }
    }
}
