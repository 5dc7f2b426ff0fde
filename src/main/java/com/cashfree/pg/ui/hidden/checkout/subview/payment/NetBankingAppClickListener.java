/*
 * Handles a tap on one bank card in the net banking grid. It clears the highlight on every other
 * card through the section's updateSelection, outlines the tapped card in the theme colour, logs a
 * method-select analytics event, and arms the pay button by storing the card's tag on it and
 * enabling it. That stored tag is what the pay button's own click handler later reads to build the
 * payment request.
 */
package com.cashfree.pg.ui.hidden.checkout.subview.payment;

import android.graphics.Color;
import android.view.View;

import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class NetBankingAppClickListener implements View.OnClickListener {
    public final NetBankingPaymentView paymentView;
    public final NetBankingPaymentView.NetBankingAppTag tag;
    public final MaterialCardView card;
    public final PaymentOption paymentOption;

    public NetBankingAppClickListener(NetBankingPaymentView paymentView, NetBankingPaymentView.NetBankingAppTag tag, MaterialCardView card, PaymentOption paymentOption) {
        this.paymentView = paymentView;
        this.tag = tag;
        this.card = card;
        this.paymentOption = paymentOption;
    }


    @Override
    public void onClick(View v) {
        // Must run before this card is outlined. updateSelection only resets cards whose id
        // differs from this one, so this card keeps the stroke set just below.
        paymentView.updateSelection(tag.id);

        int activeColor = Color.parseColor(paymentView.theme.getNavigationBarBackgroundColor());
        card.setStrokeColor(activeColor);

        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_method_select, new NetBankingAnalyticsMap(paymentView,paymentOption));

        MaterialButton payBtn = paymentView.payButton;
        // PaymentClickListener action 0 casts the pay button's tag to NetBankingAppTag, so the tag
        // has to be set here before the button is enabled and can be clicked.
        payBtn.setTag(tag);
        payBtn.setEnabled(true);
    }
}
