/*
 * Runnable, posted with runOnUiThread, that acts on the checkout activity by action. Action 0
 * hides the loading view (View.GONE) and 1 shows it (View.VISIBLE). Action 2, or any other value,
 * starts the view model's payment unless paymentStarted is already true.
 */
package com.cashfree.pg.ui.hidden.checkout;

public final class LoadingVisibilityTask implements Runnable {

    public final CashfreeNativeCheckoutActivity activity;

    public final int action;

    public LoadingVisibilityTask(CashfreeNativeCheckoutActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        CashfreeNativeCheckoutActivity activity = this.activity;
        switch (this.action) {
            case 0:
                activity.loadingView.setVisibility(8);
                return;
            case 1:
                activity.loadingView.setVisibility(0);
                return;
            case 2:
                // Only the flag is read here; nothing in this task sets it.
                if (!activity.paymentStarted) {
                    activity.startPayment(activity.viewModel.getPayment());
                }
                return;
            default:
                if (!activity.paymentStarted) {
                    activity.startPayment(activity.viewModel.getPayment());
                    return;
                }
                return;
        }
    }
}
