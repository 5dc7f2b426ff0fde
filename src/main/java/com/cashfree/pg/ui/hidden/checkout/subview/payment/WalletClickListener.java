/*
 * Works on WalletPaymentView's public fields directly (phone input, Pay button, body, selected
 * flag, arrow) and casts its listener to CashfreeNativeCheckoutActivity. Selection links the
 * actions: a card tap stores its PaymentOption as Pay's tag, and a Pay click reads that tag back
 * from the clicked view to build the payment.
 */
package com.cashfree.pg.ui.hidden.checkout.subview.payment;

import android.graphics.Color;
import android.view.View;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.google.android.material.card.MaterialCardView;

import cardutils.ImageUrlUtil;

/**
 * The wallet section's clicks, by action: 0 pays with the wallet tagged on the pay button, 1
 * toggles the section, 2 selects the tapped wallet's card.
 */
public final class WalletClickListener implements View.OnClickListener {

    public final WalletPaymentView host;
    public final int action;

    public WalletClickListener(WalletPaymentView host, int action) {
        this.host = host;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        CashfreeNativeCheckoutActivity activity = (CashfreeNativeCheckoutActivity) host.listener;
        switch (action) {
            case 0: {
                // For Pay the clicked view is the button itself, so this is the option stored by
                // the last card tap.
                PaymentOption tag = (PaymentOption) view.getTag();
                // Sent only when the phone field has text; the 10-character check sits on enabling
                // Pay, not here.
                if (host.phoneInput.getText() != null) {
                    PaymentInitiationData data = new PaymentInitiationData(PaymentMode.WALLET);
                    // The nick serves both as the payment's id and as the key for the wallet's
                    // image URL.
                    data.setId(tag.getNick());
                    data.setName(tag.getDisplay());
                    data.setCode(tag.getCode());
                    data.setPhoneNo(host.phoneInput.getText().toString());
                    data.setImageURL(ImageUrlUtil.getWalletImageUrl(tag.getNick()));
                    data.setSaveMethod(host.saveMethod);
                    activity.viewModel.payWithWallet(data);
                }
                break;
            }
            case 1: {
                // Every toggle clears the card selection first, whether the section opens or
                // closes.
                host.selectOption(null);
                // selected holds the section's open state for this toggle.
                if (host.selected) {
                    host.body.setVisibility(View.GONE);
                    host.selected = false;
                    host.arrowAnimator.collapse();
                    activity.onPaymentModeCollapsed();
                } else {
                    host.expand();
                }
                break;
            }
            default: {
                host.selectOption((PaymentOption) view.getTag());
                ((MaterialCardView) view).setStrokeColor(Color.parseColor(host.theme.getNavigationBarBackgroundColor()));
                host.payButton.setTag(view.getTag());
                // Pay is enabled only for exactly 10 characters: with 9 typed it stays disabled
                // until WalletPhoneWatcher sees the tenth.
                host.payButton.setEnabled(host.phoneInput.getText() != null && host.phoneInput.getText().length() == 10);
                break;
            }
        }
    }
}
