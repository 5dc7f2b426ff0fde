/*
 * Builds the wallet payment block. It inflates the wallet layout into the parent, fills in the
 * customer phone from the order, applies the theme, and adds one option card per payment option to
 * a three-column grid. Three WalletClickListener instances, with codes 0, 1 and 2, handle the pay
 * button, the header and option taps. A phone watcher and the save checkbox listener update this
 * view's state. The selected flag reports whether the block is expanded, and selectOption clears
 * the stroke of every card except the chosen one.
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

import cardutils.ImageUrlUtil;
import colorutils.ColorUtil;
import util.DbUtil;
import tinting.TintHelper;
import uihelpers.ArrowAnimator;
import uihelpers.ButtonStyler;

public final class WalletPaymentView extends PaymentView {

    public final WalletViewListener listener;
    public final CFTheme theme;
    public final List<PaymentOption> paymentOptions;

    public boolean enabled = true;
    public boolean selected = false;
    /**
     * Follows the save checkbox through its listener and starts true.
     */
    public boolean saveMethod = true;

    public final RelativeLayout header;
    public final LinearLayoutCompat body;
    public final TextInputEditText phoneInput;
    public final TextInputLayout phoneLayout;
    public final MaterialButton payButton;
    public final MaterialCheckBox saveCheckBox;

    public final ArrowAnimator arrowAnimator;
    /**
     * One card per payment option, in the order of paymentOptions; selectOption walks this list.
     */
    public final ArrayList<MaterialCardView> optionCards = new ArrayList<>();

    public interface WalletViewListener {
    }

    public WalletPaymentView(LinearLayoutCompat parent, ArrayList<PaymentOption> paymentMethod, OrderDetails orderDetails, CFTheme theme, WalletViewListener listener) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflating with the parent as root attaches the layout and returns the parent, so the
        // lookups below search the whole parent.
        View view = layoutInflater.inflate(R.layout.cf_item_payment_mode_wallet, parent);

        this.theme = theme;
        this.paymentOptions = paymentMethod;
        this.listener = listener;

        LinearLayoutCompat walletIcLay = view.findViewById(R.id.view_wallet_ic);
        AppCompatImageView walletIcIv = view.findViewById(R.id.iv_wallet_ic);
        header = view.findViewById(R.id.rl_wallet_payment_mode);
        body = view.findViewById(R.id.ll_wallet_body);
        GridLayout gridLayout = view.findViewById(R.id.gl_cf_wallet_apps);
        phoneInput = view.findViewById(R.id.tie_wallet_phone);
        phoneLayout = view.findViewById(R.id.til_wallet_phone);
        TextView titleTv = view.findViewById(R.id.tv_wallet);
        arrowAnimator = new ArrowAnimator(view.findViewById(R.id.iv_wallet_arrow), theme);
        payButton = view.findViewById(R.id.btn_wallet);
        saveCheckBox = view.findViewById(R.id.cb_wallet_save);

        // A customer phone is copied in only when it is not blank; otherwise the field keeps
        // whatever the layout gives it.
        if (!DbUtil.isBlank(orderDetails.getCustomerPhone())) {
            phoneInput.setText(orderDetails.getCustomerPhone());
        }

        ButtonStyler.applyTheme(payButton, orderDetails, theme);

        int primaryColor = Color.parseColor(theme.getNavigationBarBackgroundColor());
        int primaryTextColor = Color.parseColor(theme.getPrimaryTextColor());

        TintHelper.setBackgroundTintList(walletIcLay, ColorStateList.valueOf(primaryColor));
        walletIcIv.setSupportImageTintList(ColorStateList.valueOf(primaryColor));

        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled},
                new int[]{-android.R.attr.state_enabled}
        };
        int[] colors = new int[]{
                primaryColor,
                Color.GRAY
        };

        ColorStateList myColorStateList = new ColorStateList(states, colors);

        titleTv.setTextColor(primaryTextColor);
        phoneLayout.setBoxStrokeColor(primaryColor);
        phoneLayout.setHintTextColor(myColorStateList);

        // Option cards fill three to a row.
        gridLayout.setColumnCount(3);

        payButton.setEnabled(false);

        optionCards.clear();
        for (PaymentOption paymentOption : paymentMethod) {
            // Each card is built from its layout and image view id, the wallet image URL for the
            // option's nick, the wallet drawable, the option itself and the shared option
            // listener; the result is kept for selectOption.
            optionCards.add(addOptionCard(gridLayout, R.layout.cf_item_wallet_option, R.id.iv_cf_wallet_app,
                    ImageUrlUtil.getWalletImageUrl(paymentOption.getNick()), R.drawable.cf_ic_wallet, paymentOption, optionClickListener));
        }

        header.setOnClickListener(headerClickListener);

        payButton.setOnClickListener(payButtonListener);

        phoneInput.addTextChangedListener(new WalletPhoneWatcher(this));

        // The listener is attached before setChecked, so the initial check goes through it
        // whenever the box starts unchecked, and saveMethod matches the box either way.
        saveCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> saveMethod = isChecked);
        saveCheckBox.setChecked(true);
    }

    @Override
    public final boolean isExpanded() {
        return selected;
    }

    @Override
    public final void expand() {
        // Unlike the card block, this sets the selected flag that isExpanded returns.
        body.setVisibility(View.VISIBLE);
        selected = true;

        arrowAnimator.expand();

        ((CashfreeNativeCheckoutActivity) listener).onPaymentModeExpanded(PaymentMode.WALLET);
    }

    /**
     * Instance initialisers run before the constructor body, so these three listeners already
     * exist when the constructor hands them to the views, even though they are declared below it.
     */
    public final WalletClickListener payButtonListener = new WalletClickListener(this, 0);

    public final WalletClickListener headerClickListener = new WalletClickListener(this, 1);

    public final WalletClickListener optionClickListener = new WalletClickListener(this, 2);

    public final void selectOption(PaymentOption paymentOption) {
        for (MaterialCardView optionCard : optionCards) {
            // Compares by reference: each card whose tag is not this exact option object gets a
            // transparent stroke, and a matching card keeps its stroke.
            if (optionCard.getTag() != paymentOption) {
                optionCard.setStrokeColor(ColorUtil.getColor(optionCard.getContext(), android.R.color.transparent));
            }
        }
        // With null, every card with a tag loses its stroke and pay is disabled. A non-null option
        // leaves the pay button as it was.
        if (paymentOption == null) {
            payButton.setEnabled(false);
        }
    }
}
