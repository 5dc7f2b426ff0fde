/*
 * Handles a tap on one row of the net banking list. It records that bank's nick as the adapter's
 * selection, checks this row's radio button and clears every other holder. It then tags the
 * sheet's pay button with the bank's code, the payment mode and the display name, and enables the
 * button. position is fixed when the listener is built, so it must still index the same entry of
 * items when the tap happens.
 */
package com.cashfree.pg.ui.hidden.checkout.dialog;

import android.view.View;

import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.cashfree.pg.ui.hidden.checkout.subview.payment.NetBankingPaymentView;

import app.dispatch.TaskDispatcher;

public final class PaymentOptionClickListener implements View.OnClickListener {

    public final NetBankingBottomSheet.NetBankingAdapter netBankingAdapter;
    public final int position;
    public final NetBankingBottomSheet.NetViewHolder netViewHolder;
    public final String paymentMode;

    public PaymentOptionClickListener(NetBankingBottomSheet.NetBankingAdapter netBankingAdapter, int position, NetBankingBottomSheet.NetViewHolder netViewHolder, String paymentMode) {
        this.netBankingAdapter = netBankingAdapter;
        this.position = position;
        this.netViewHolder = netViewHolder;
        this.paymentMode = paymentMode;
    }

    @Override
    public final void onClick(View view) {
        netBankingAdapter.selectedNick = ((PaymentOption) netBankingAdapter.items.get(position)).getNick();
        netViewHolder.radioButton.setChecked(true);
        for (NetBankingBottomSheet.SelectableHolder holder : netBankingAdapter.holders) {
            if (holder != netViewHolder) {
                holder.clearSelection();
            }
        }
        int code = ((PaymentOption) netBankingAdapter.items.get(position)).getCode();
        String display = ((PaymentOption) netBankingAdapter.items.get(position)).getDisplay();
        // The adapter's listener must be a TaskDispatcher whose target is the
        // NetBankingBottomSheet; any other listener fails this cast.
        NetBankingBottomSheet bottomSheet = (NetBankingBottomSheet) ((TaskDispatcher) netBankingAdapter.listener).target;
        bottomSheet.payButton.setTag(new NetBankingPaymentView.NetBankingAppTag(code, paymentMode, display));
        bottomSheet.payButton.setEnabled(true);
    }
}
