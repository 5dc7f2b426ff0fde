/*
 * Routes a check change to one of several payment sections, chosen by an integer action fixed at
 * construction, so one listener class serves many callers. Actions 0 to 3 copy the new checked
 * state into the save-method flag of the net banking, pay later, UPI or wallet section passed as
 * instance. Any other action treats instance as a Chip and forwards the event to listeners that
 * chip holds.
 */
package com.cashfree.pg.ui.hidden.checkout.subview.payment;

import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.google.android.material.chip.Chip;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;
    public final Object instance;

    public CheckedChangeListener(int action, @NonNull Object instance) {
        this.action = action;
        this.instance = instance;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each case casts instance to a different type, so the action and the instance must be
        // paired correctly; a mismatched pair throws ClassCastException when the box is toggled,
        // not when the listener is built.
        switch (action) {
            case 0:
                ((NetBankingPaymentView) instance).bSaveMethod = isChecked;
                break;
            case 1:
                ((PayLaterPaymentView) instance).saveMethod = isChecked;
                break;
            case 2:
                ((UpiPaymentView) instance).saveMethod = isChecked;
                break;
            case 3:
                ((WalletPaymentView) instance).saveMethod = isChecked;
                break;
            default:
                Chip _this = (Chip) instance;
                ka.h_2.a_2<Chip> onCheckedChangeListener = _this.F;
                // The chip's stored group listener is handled first, and its group is called again
                // only when the check for the new state returns true. After that, the chip's own
                // checked-change listener, if it is set, receives the same button and state.
                if (onCheckedChangeListener != null) {
                    ka.b_2 group = ((ka.a_2) (Object) onCheckedChangeListener).a;
                    if (isChecked ? group.a(_this) : group.e(_this, group.e)) {
                        group.d();
                    }
                }

                CompoundButton.OnCheckedChangeListener checkedChangeListener = _this.E;
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChanged(buttonView, isChecked);
                }
                break;
        }
    }
}
