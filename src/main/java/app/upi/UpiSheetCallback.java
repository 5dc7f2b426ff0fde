package app.upi;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class UpiSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final UpiPaymentDialog dialog;

    public UpiSheetCallback(UpiPaymentDialog upiPaymentDialog) {
        this.dialog = upiPaymentDialog;
    }

    @Override
    public final void onSlide(View view, float slideOffset) {

    }

    @Override
    public final void onStateChanged(View view, int i) {
        // Only the value 1 leads to a call; every other value, and onSlide, does nothing.
        if (i == 1) {
            this.dialog.getBehavior().setState(3);
        }
    }
}
