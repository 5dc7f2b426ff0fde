/*
 * Routes clicks to the owning UPI dialog according to a fixed action code, so one class serves the
 * cancel button, the info button and the card.
 */
package app.upi;

import android.view.View;

public final class UpiDialogButtonListener implements View.OnClickListener {
    // 0: back, 1: toggle the card, anything else: hide the card
    public final int action;
    public final UpiPaymentDialog owner;

    public UpiDialogButtonListener(UpiPaymentDialog upiPaymentDialog, int i) {
        this.action = i;
        this.owner = upiPaymentDialog;
    }

    @Override
    public final void onClick(View view) {
        UpiPaymentDialog dialog = this.owner;
        switch (action){
            case 0:
                dialog.onBackPressed();
                break;
            case 1:
                // The card's current visibility picks the fade target: a visible card fades to 0
                // and ends GONE, any other fades to 1 and ends VISIBLE. cardView is set in
                // onCreate, so clicks must come after it.
                if(dialog.cardView.getVisibility() == View.VISIBLE)
                    dialog.animateCardAlpha(0f);
                else
                    dialog.animateCardAlpha(1f);
                break;
            default:
                dialog.cardView.setVisibility(View.GONE);
                break;
        }
    }
}
