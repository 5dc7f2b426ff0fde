/*
 * Handles the two clicks of the card block, chosen by the action code given at construction: 0 for
 * the pay button and any other value for the header. The pay path reads the CardDetails filled by
 * updateCardDetails, logs analytics, builds a card payment for the view model's session and hands
 * it to the view model's events. The header path opens or shuts the body and tells the checkout
 * activity.
 */
package com.cashfree.pg.ui.hidden.checkout.subview.payment;

import android.view.View;

import com.cashfree.pg.core.api.card.CFCard;
import com.cashfree.pg.core.api.card.CFCardPayment;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.cashfree.pg.ui.hidden.viewModel.CardPaymentModeParams;
import com.cashfree.pg.ui.hidden.viewModel.NativeCheckoutViewModel;

public final class CardPaymentClickListener implements View.OnClickListener {
    public final int action;
    public final CardPaymentView paymentView;

    public CardPaymentClickListener(CardPaymentView cardPaymentView, int action) {
        this.action = action;
        this.paymentView = cardPaymentView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        CardPaymentView cardPaymentView = this.paymentView;
        switch (i) {
            case 0:
                // updateCardDetails enables the pay button only in the same step that fills these
                // fields with the checked values; otherwise they are empty strings.
                String holderName = cardPaymentView.details.holderName;
                String cardNumber = cardPaymentView.details.cardNumber;
                String expiryMonth = cardPaymentView.details.expiryMonth;
                String expiryYear = cardPaymentView.details.expiryYear;
                String cvv = cardPaymentView.details.cvv;
                // The listener is cast to the concrete activity to reach its view model. A
                // listener of any other class throws ClassCastException here.
                CashfreeNativeCheckoutActivity cashfreeNativeCheckoutActivity = (CashfreeNativeCheckoutActivity) cardPaymentView.listener;
                NativeCheckoutViewModel nativeCheckoutViewModel = cashfreeNativeCheckoutActivity.viewModel;
                CardPaymentModeParams cardPaymentModeParams = new CardPaymentModeParams(nativeCheckoutViewModel);
                // The pay event is logged before the builders run, so it is recorded even when
                // building fails. The started event is logged only after both builders succeed.
                AnalyticsUtil.addEvent(UserEvents.cfevent_payment_pay, cardPaymentModeParams);
                try {
                    CFCard card = new CFCard.CFCardBuilder().setCardHolderName(holderName).setCardNumber(cardNumber).setCardExpiryMonth(expiryMonth).setCardExpiryYear(expiryYear).setCVV(cvv).build();
                    CFCardPayment cardPayment = new CFCardPayment.CFCardPaymentBuilder().setSession(nativeCheckoutViewModel.session).setCard(card).build();
                    AnalyticsUtil.addEvent(UserEvents.cfevent_payment_started, cardPaymentModeParams);
                    nativeCheckoutViewModel.events.onPaymentInitiated(cardPayment, new PaymentInitiationData(PaymentMode.CARD));
                    return;
                } catch (CFInvalidArgumentException e) {
                    e.printStackTrace();
                    return;
                }
            default:
                // Collapsing resets the form first, so reopening the block starts with empty
                // fields and a disabled pay button.
                if (cardPaymentView.expanded) {
                    cardPaymentView.reset();
                    cardPaymentView.body.setVisibility(8);
                    cardPaymentView.expanded = false;
                    cardPaymentView.arrowAnimator.collapse();
                    ((CashfreeNativeCheckoutActivity) cardPaymentView.listener).onPaymentModeCollapsed();
                    return;
                }
                // Same steps as CardPaymentView.expand().
                cardPaymentView.body.setVisibility(0);
                cardPaymentView.expanded = true;
                cardPaymentView.arrowAnimator.expand();
                ((CashfreeNativeCheckoutActivity) cardPaymentView.listener).onPaymentModeExpanded(PaymentMode.CARD);
                return;
        }
    }
}
