/*
 * Handles the exit dialog's buttons: index 0 only closes the dialog, and any other index first
 * reports a cancel to the dialog's listener and then closes it.
 */
package com.cashfree.pg.ui.hidden.checkout.dialog;

import android.view.View;

public final class ExitDialogClickListener implements View.OnClickListener {

    public final int caseIndex;
    public final ExitDialog dialog;

    public ExitDialogClickListener(ExitDialog dialog, int caseIndex) {
        this.caseIndex = caseIndex;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0:
                dialog.dismiss();
                return;
            default:
                // The listener runs while the dialog is still showing, before dismiss.
                dialog.listener.onCancel();
                dialog.dismiss();
                return;
        }
    }
}
