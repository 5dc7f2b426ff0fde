/*
 * Builds the pay-later section from its inflated layout: one card per provider in a three-column
 * grid, a phone field prefilled from the order, a save box and a Pay button that starts disabled.
 * Clicks on Pay, the header and the provider cards go to three PayLaterClickListener instances,
 * built with actions 0, 1 and 2, each holding this view. expand opens the body and reports
 * PAY_LATER to the checkout activity, and updateSelection clears the strokes of the cards not
 * chosen. The listener is cast to CashfreeNativeCheckoutActivity in expand, so it must be that
 * activity.
 */
package com.cashfree.pg.ui.hidden.checkout.subview.payment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.gridlayout.widget.GridLayout;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.neetcare.neetquestion.R;

import java.util.ArrayList;
import java.util.List;

import colorutils.ColorUtil;
import imageurls.ProviderIconUrl;
import util.DbUtil;
import tinting.TintHelper;
import uihelpers.ArrowAnimator;
import uihelpers.ButtonStyler;

/**
 * Pay-later section of the checkout: the order's providers, the customer's phone, the save box and
 * Pay.
 */
public final class PayLaterPaymentView extends PaymentView {

    /**
     * Typed as PayLaterViewListener but cast to CashfreeNativeCheckoutActivity in expand; any
     * other implementation throws ClassCastException there.
     */
    public final PayLaterViewListener listener;
    public final CFTheme theme;
    public final List<PaymentOption> paymentOptions;

    /**
     * Open state of the body; false until expand sets it.
     */
    public boolean expanded = false;
    /**
     * Follows the save box through its change listener; the constructor checks the box, so it
     * starts true.
     */
    public boolean saveMethod = true;

    public final RelativeLayout header;
    public final LinearLayoutCompat bodyView;
    public final TextInputEditText phoneNumberString;
    public final TextInputLayout phoneNumberInput;
    public final MaterialButton payButton;
    public final MaterialCheckBox saveCheckBox;

    public final ArrowAnimator arrowAnimator;
    /**
     * Cards in the order of paymentMethod, each tagged with its own PaymentOption; updateSelection
     * walks this list.
     */
    public final ArrayList<MaterialCardView> optionCards = new ArrayList<>();

    public interface PayLaterViewListener {
    }

    /**
     * Field initialisers run before the constructor body, so all three listeners exist when the
     * cards, header and Pay are wired below; the number tells the shared listener class which
     * control was clicked.
     */
    public final PayLaterClickListener payButtonListener = new PayLaterClickListener(this, 0);

    public final PayLaterClickListener headerClickListener = new PayLaterClickListener(this, 1);

    public final PayLaterClickListener optionClickListener = new PayLaterClickListener(this, 2);

    public PayLaterPaymentView(LinearLayoutCompat parent, ArrayList<PaymentOption> paymentMethod, OrderDetails orderDetails, CFTheme theme, PayLaterViewListener listener) {
        // With parent as root, the layout is attached to parent and the returned view is parent
        // itself, so the ids looked up below must be unique within the whole parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cf_item_payment_mode_pay_later, parent);

        this.theme = theme;
        this.paymentOptions = paymentMethod;
        this.listener = listener;

        LinearLayoutCompat icLay = view.findViewById(R.id.view_pay_later_ic);
        AppCompatImageView icIv = view.findViewById(R.id.iv_pay_later_ic);
        header = view.findViewById(R.id.rl_pay_later_payment_mode);
        bodyView = view.findViewById(R.id.ll_pay_later_body);
        GridLayout gridLayout = view.findViewById(R.id.gl_cf_pay_later_apps);
        phoneNumberString = view.findViewById(R.id.tie_pay_later_phone);
        phoneNumberInput = view.findViewById(R.id.til_pay_later_phone);
        TextView titleTv = view.findViewById(R.id.tv_pay_later);
        arrowAnimator = new ArrowAnimator(view.findViewById(R.id.iv_pay_later_arrow), theme);
        payButton = view.findViewById(R.id.btn_pay_later);
        saveCheckBox = view.findViewById(R.id.cb_pay_later_save);

        // Attached first, so that a prefilled number with a country code is cut to its 10 digits.
        phoneNumberString.addTextChangedListener(new PhoneNumberWatcher(this));
        // A blank customer phone leaves the field empty for the customer to type.
        if (!DbUtil.isBlank(orderDetails.getCustomerPhone())) {
            phoneNumberString.setText(orderDetails.getCustomerPhone());
        }

        ButtonStyler.applyTheme(payButton, orderDetails, theme);

        // The navigation-bar colour serves as the section's accent for the icon, the field's
        // stroke and the enabled hint.
        int primaryColor = Color.parseColor(theme.getNavigationBarBackgroundColor());
        int primaryTextColor = Color.parseColor(theme.getPrimaryTextColor());

        TintHelper.setBackgroundTintList(icLay, ColorStateList.valueOf(primaryColor));
        icIv.setSupportImageTintList(ColorStateList.valueOf(primaryColor));

        // A ColorStateList takes the first state set that matches; the minus sign means "not
        // enabled", so an enabled field's hint gets the accent colour and a disabled one gray.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled},
                new int[]{-android.R.attr.state_enabled}
        };
        int[] colors = new int[]{
                primaryColor,
                Color.GRAY
        };

        titleTv.setTextColor(primaryTextColor);
        phoneNumberInput.setBoxStrokeColor(primaryColor);
        phoneNumberInput.setHintTextColor(new ColorStateList(states, colors));

        gridLayout.setColumnCount(3);

        // Within this class Pay is only ever disabled, here and in updateSelection; nothing shown
        // here enables it.
        payButton.setEnabled(false);

        for (PaymentOption paymentOption : paymentMethod) {
            // The same PaymentOption instance is tagged on the card, which the reference
            // comparison in updateSelection relies on; the icon URL is built from the option's
            // nick.
            optionCards.add(addOptionCard(gridLayout, R.layout.cf_item_pay_later_option, R.id.iv_cf_pay_later_app,
                    ProviderIconUrl.build(paymentOption.getNick()), R.drawable.cf_ic_pay_later, paymentOption, optionClickListener));
        }

        header.setOnClickListener(headerClickListener);
        payButton.setOnClickListener(payButtonListener);

        // The listener is attached before setChecked(true); if the box is already checked no
        // change fires and saveMethod keeps its initial true.
        saveCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> saveMethod = isChecked);
        saveCheckBox.setChecked(true);
    }

    @Override
    public final boolean isExpanded() {
        return expanded;
    }

    @Override
    public final void expand() {
        bodyView.setVisibility(View.VISIBLE);
        expanded = true;
        arrowAnimator.expand();
        ((CashfreeNativeCheckoutActivity) listener).onPaymentModeExpanded(PaymentMode.PAY_LATER);
    }

    /** Clears the stroke of every card but the one of this option; null clears all and disables Pay. */
    public final void updateSelection(PaymentOption paymentOption) {
        // Compared by reference: with cards A, B and C and option B passed, A and C turn
        // transparent while B keeps its stroke; an equal but different instance clears all three.
        for (MaterialCardView optionCard : optionCards) {
            if (optionCard.getTag() != paymentOption) {
                optionCard.setStrokeColor(ColorUtil.getColor(optionCard.getContext(), android.R.color.transparent));
            }
        }
        // A non-null option never enables Pay here; only null changes the button.
        if (paymentOption == null) {
            payButton.setEnabled(false);
        }
    }
}
