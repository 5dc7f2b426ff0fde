/*
 * Handles the clicks of the pay-later section. The integer action picks the job: 0 pays, 1 toggles
 * the section, and any other value selects a provider card. The card-select path stores the chosen
 * PaymentOption as the pay button's tag, and the pay path reads the clicked view's tag back as a
 * PaymentOption, so the pay listener must sit on that button. The host's listener must be the
 * CashfreeNativeCheckoutActivity, because the pay and toggle paths cast it to that type.
 */
package com.cashfree.pg.ui.hidden.checkout.subview.payment;

import android.graphics.Color;
import android.view.View;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

import imageurls.ProviderIconUrl;

public final class PayLaterClickListener implements View.OnClickListener {

    public final int action;

    public final PayLaterPaymentView host;

    public PayLaterClickListener(PayLaterPaymentView host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                // The select-event analytics are logged even when the phone field then fails the
                // null check below.
                PaymentOption tag = (PaymentOption) view.getTag();
                AnalyticsUtil.addEvent(UserEvents.cfevent_payment_method_select, new PayLaterAnalyticsMap(host, tag));
                if (host.phoneNumberString.getText() != null) {
                    String phoneNo = host.phoneNumberString.getText().toString();
                    String imageUrl = ProviderIconUrl.build(tag.getNick());
                    // The request is built from the provider's nick (used as both id and icon
                    // key), its sanitized name and code, the typed phone number and the host's
                    // save flag, then passed to the activity's view model.
                    PaymentInitiationData data = new PaymentInitiationData(PaymentMode.PAY_LATER);
                    data.setId(tag.getNick());
                    data.setName(tag.getSanitizedName());
                    data.setPhoneNo(phoneNo);
                    data.setCode(tag.getCode());
                    data.setImageURL(imageUrl);
                    data.setSaveMethod(host.saveMethod);
                    ((CashfreeNativeCheckoutActivity) host.listener).viewModel.payWithPayLater(data);
                } else {
                    TextInputLayout layout = host.phoneNumberInput;
                    layout.setError("Please Enter a valid phone no.");
                    layout.setErrorEnabled(true);
                }
                break;
            }
            case 1: {
                // The selection is reset with null before either direction of the toggle, so the
                // section always opens or closes with no provider chosen.
                host.updateSelection(null);
                CashfreeNativeCheckoutActivity activity = (CashfreeNativeCheckoutActivity) host.listener;
                if (host.expanded) {
                    host.bodyView.setVisibility(View.GONE);
                    host.expanded = false;
                    host.arrowAnimator.collapse();
                    activity.onPaymentModeCollapsed();
                } else {
                    host.bodyView.setVisibility(View.VISIBLE);
                    host.expanded = true;
                    host.arrowAnimator.expand();
                    activity.onPaymentModeExpanded(PaymentMode.PAY_LATER);
                }
                break;
            }
            default: {
                host.updateSelection((PaymentOption) view.getTag());
                ((MaterialCardView) view).setStrokeColor(Color.parseColor(host.theme.getNavigationBarBackgroundColor()));
                host.phoneNumberInput.setErrorEnabled(false);
                Object tag = view.getTag();
                View payButton = host.payButton;
                payButton.setTag(tag);
                if (host.phoneNumberString.getText() != null) {
                    // Enabled only at exactly 10 characters. For example, "98765" keeps the button
                    // disabled, while a full 10-character number enables it.
                    payButton.setEnabled(host.phoneNumberString.getText().toString().length() == 10);
                } else {
                    payButton.setEnabled(false);
                }
                break;
            }
        }
    }
}
