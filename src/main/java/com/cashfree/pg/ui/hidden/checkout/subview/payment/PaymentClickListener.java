/*
 * Handles the three clicks owned by the net banking section, chosen by action. Action 0 sends the
 * payment using the tag left on the pay button by a bank card. Action 1 opens every bank, sorted
 * by display name, in a bottom sheet on the activity. Any other action toggles the section open or
 * closed. Each path casts the section's listener to CashfreeNativeCheckoutActivity, so that
 * listener must be the activity.
 */
package com.cashfree.pg.ui.hidden.checkout.subview.payment;

import android.app.Dialog;
import android.view.View;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.cashfree.pg.ui.hidden.checkout.dialog.NetBankingBottomSheet;

import java.util.ArrayList;
import java.util.Collections;

public final class PaymentClickListener implements View.OnClickListener {

    public final int action;

    public final NetBankingPaymentView paymentView;

    public PaymentClickListener(NetBankingPaymentView paymentView, int action) {
        this.action = action;
        this.paymentView = paymentView;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                // The tag is null until a bank card has been tapped; the button is disabled until
                // then, so this cast and read assume a prior selection.
                NetBankingPaymentView.NetBankingAppTag tag = (NetBankingPaymentView.NetBankingAppTag) view.getTag();
                PaymentInitiationData data = new PaymentInitiationData(PaymentMode.NET_BANKING);
                data.setCode(tag.id);
                data.setImageURL(tag.iconUrl);
                data.setName(tag.name);
                data.setSaveMethod(paymentView.bSaveMethod);
                CashfreeNativeCheckoutActivity host = (CashfreeNativeCheckoutActivity) paymentView.listener;
                host.viewModel.payWithNetBanking(data);
                break;
            }
            case 1: {
                // Shows all banks in a dialog, sorted
                ArrayList<PaymentOption> sortedList = new ArrayList<>(paymentView.paymentOptions);
                // String.compareTo is case-sensitive, so "Zeta" sorts before "axis". A null
                // display name would throw NullPointerException here.
                Collections.sort(sortedList, (first, second) -> first.getDisplay().compareTo(second.getDisplay()));
                OrderDetails orderDetails = paymentView.orderDetails;
                CashfreeNativeCheckoutActivity activity = (CashfreeNativeCheckoutActivity) paymentView.listener;
                Dialog sheet = activity.activeDialog;
                // Any dialog that is already showing is dismissed first, so only one sheet is on
                // screen. The field is then replaced with the new sheet.
                if (sheet != null && sheet.isShowing()) {
                    activity.activeDialog.dismiss();
                }
                activity.activeDialog = new NetBankingBottomSheet(activity, sortedList, orderDetails, activity.theme, activity);
                // Showing a dialog on an activity that is finishing or destroyed fails at the
                // window level. In that case the sheet is created and stored but never shown.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.activeDialog.show();
                }
                break;
            }
            default: {
                // -1 removes every card highlight and disables the pay button before the toggle,
                // so reopening the section requires a fresh bank choice.
                paymentView.updateSelection(-1);
                CashfreeNativeCheckoutActivity activity = (CashfreeNativeCheckoutActivity) paymentView.listener;
                if (paymentView.expanded) {
                    paymentView.bodyView.setVisibility(View.GONE);
                    paymentView.expanded = false;
                    paymentView.arrowAnimator.collapse();
                    activity.onPaymentModeCollapsed();
                } else {
                    paymentView.bodyView.setVisibility(View.VISIBLE);
                    paymentView.expanded = true;
                    paymentView.arrowAnimator.expand();
                    activity.onPaymentModeExpanded(PaymentMode.NET_BANKING);
                }
                break;
            }
        }
    }
}
