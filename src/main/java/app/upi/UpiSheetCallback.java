package app.upi;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class UpiSheetCallback extends BottomSheetBehavior.c_2 {
    public final UpiPaymentDialog dialog;

    public UpiSheetCallback(UpiPaymentDialog upiPaymentDialog) {
        this.dialog = upiPaymentDialog;
    }

    @Override
    public final void b(View view) {

    }

    @Override
    public final void c(View view, int i) {
        // Only the value 1 leads to a call; every other value, and b, does nothing.
        if (i == 1) {
            this.dialog.getBehavior().k(3);
        }
    }
}
