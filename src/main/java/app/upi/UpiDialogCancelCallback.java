/*
 * Bundles the adapter's cancel and close listeners and a cancel callback into one object whose
 * onCancel cancels the given UPI dialog.
 */
package app.upi;

import adapter.UpiAppsAdapter;
import callback.CancelCallback;

public final class UpiDialogCancelCallback implements UpiAppsAdapter.CancelListener, UpiAppsAdapter.CloseListener, CancelCallback {
    public final UpiPaymentDialog dialog;

    public UpiDialogCancelCallback(UpiPaymentDialog upiPaymentDialog) {
        this.dialog = upiPaymentDialog;
    }

    @Override
    public final void onCancel() {
        this.dialog.cancel();
    }

}
