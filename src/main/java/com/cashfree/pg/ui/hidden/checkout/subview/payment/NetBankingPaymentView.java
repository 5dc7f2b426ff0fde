/*
 * Builds the expandable net banking section of the checkout. The header row toggles a body that
 * shows up to six banks in a three-by-two grid, a "show more" link that opens a full sorted list,
 * a save-method checkbox and a pay button. Selection flows from a card tap
 * (NetBankingAppClickListener) through updateSelection to the pay button's tag. The pay, show-more
 * and header clicks are handled by PaymentClickListener with actions 0, 1 and 2. The listener must
 * be the CashfreeNativeCheckoutActivity, because expanding and paying cast it to that type.
 */
package com.cashfree.pg.ui.hidden.checkout.subview.payment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.gridlayout.widget.GridLayout;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.view.CFNetworkImageView;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.neetcare.neetquestion.R;

import java.util.ArrayList;
import java.util.List;

import imageurls.IconUrlBuilder;
import uihelpers.ArrowAnimator;
import uihelpers.ButtonStyler;

public final class NetBankingPaymentView extends PaymentView {

    /**
     * Values carried from a bank card to the pay button: the option code, the icon URL and the
     * display name later sent in the payment request.
     */
    public static final class NetBankingAppTag {
        public final int id;
        public final String iconUrl;
        public final String name;

        public NetBankingAppTag(int code, String iconUrl, String primaryText) {
            id = code;
            this.iconUrl = iconUrl;
            name = primaryText;
        }
    }

    public interface NetBankingListener {
    }

    public final CFTheme theme;
    public final List<PaymentOption> paymentOptions;
    public final NetBankingListener listener;
    public final OrderDetails orderDetails;

    /**
     * Mirrors the save checkbox. It starts true and is updated by the checkbox listener set in the
     * constructor, then read when the pay request is built.
     */
    public boolean bSaveMethod = true;

    public final MaterialButton payButton;
    public final MaterialCheckBox saveCheckBox;
    public final PaymentClickListener payNowListener = new PaymentClickListener(this, 0);

    public boolean expanded = false;
    public final RelativeLayout headerView;
    public final LinearLayoutCompat bodyView;
    public final ArrowAnimator arrowAnimator;

    /**
     * Cards currently in the grid, in option order. updateSelection walks this list, so each
     * entry's tag must be a NetBankingAppTag.
     */
    public final ArrayList<MaterialCardView> appCards = new ArrayList<>();
    public final TextView showMoreView;

    public final PaymentClickListener expandListener = new PaymentClickListener(this, 1);
    public final PaymentClickListener headerListener = new PaymentClickListener(this, 2);

    public NetBankingPaymentView(@NonNull LinearLayoutCompat netBankingListContainer,
                          @NonNull ArrayList<PaymentOption> paymentOptions,
                          @NonNull OrderDetails orderDetails,
                          @NonNull CFTheme theme,
                          @NonNull NetBankingListener listener) {
        // The container is both the parent and the value returned, so the IDs looked up below must
        // be unique within it.
        View view = LayoutInflater.from(netBankingListContainer.getContext()).inflate(R.layout.cf_item_payment_mode_nb, netBankingListContainer);
        this.theme = theme;
        this.paymentOptions = paymentOptions;
        this.listener = listener;
        this.orderDetails = orderDetails;

        TextView textView = view.findViewById(R.id.tv_nb);
        LinearLayoutCompat icView = view.findViewById(R.id.view_nb_ic);
        AppCompatImageView iconView = view.findViewById(R.id.iv_nb_ic);
        headerView = view.findViewById(R.id.rl_nb_payment_mode);
        bodyView = view.findViewById(R.id.ll_nb_body);
        GridLayout gridLayout = view.findViewById(R.id.gl_cf_nb_apps);
        arrowAnimator = new ArrowAnimator(view.findViewById(R.id.iv_nb_arrow), theme);
        showMoreView = view.findViewById(R.id.tv_show_more_nb);
        payButton = view.findViewById(R.id.btn_nb);
        saveCheckBox = view.findViewById(R.id.cb_nb_save);
        ButtonStyler.applyTheme(payButton, orderDetails, theme);
        int iconColor = Color.parseColor(theme.getNavigationBarBackgroundColor());
        int iconTextColor = Color.parseColor(theme.getPrimaryTextColor());
        ViewCompat.setBackgroundTintList(icView, ColorStateList.valueOf(iconColor));
        iconView.setSupportImageTintList(ColorStateList.valueOf(iconColor));
        showMoreView.setTextColor(iconColor);
        textView.setTextColor(iconTextColor);
        gridLayout.setColumnCount(3);
        gridLayout.setRowCount(2);
        // Starts disabled so the pay action cannot run before a bank card has stored its tag on
        // the button.
        payButton.setEnabled(false);
        appCards.clear();
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        int gridSize = 6;
        // Only the first six options get cards. For example, with 9 options, 6 cards are built and
        // the show-more link becomes visible; with 4 options, 4 cards are built and the link is
        // hidden. An empty list builds no cards.
        for (PaymentOption paymentOption : paymentOptions.subList(0, Math.min(paymentOptions.size(), gridSize))) {
            // Inflated with a null parent, so the item gets no parent layout params; the
            // GridLayout params are assigned by hand below before it is added.
            View item = inflater.inflate(R.layout.cf_item_nb_option, null);
            MaterialCardView can_app_view = item.findViewById(R.id.cv_app);
            String iconUrl = IconUrlBuilder.build(paymentOption.getNick(), "128/");
            TextView textView1 = item.findViewById(R.id.tv_name);
            CFNetworkImageView imageView = item.findViewById(R.id.iv_cf_nb_app);
            String primaryText = paymentOption.getDisplay();
            final NetBankingAppTag tag = new NetBankingAppTag(paymentOption.getCode(), iconUrl, primaryText);
            can_app_view.setTag(tag);
            can_app_view.setOnClickListener(new NetBankingAppClickListener(this, tag, can_app_view, paymentOption));
            textView1.setText(primaryText);
            appCards.add(can_app_view);
            GridLayout.LayoutParams spec = new GridLayout.LayoutParams();
            // -2 is the WRAP_CONTENT value, so each item sizes to its content. The 8 is a top
            // margin in pixels.
            spec.height = -2;
            spec.width = -2;
            spec.topMargin = 8;

            // An undefined start index with weight 1 lets the grid place items in order and share
            // the row width evenly among its three columns.
            spec.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, GridLayout.FILL, 1f);
            item.setLayoutParams(spec);
            gridLayout.addView(item);
            imageView.loadUrl(iconUrl, R.drawable.cf_ic_bank_placeholder);
        }
        if (paymentOptions.size() > gridSize) {
            showMoreView.setVisibility(View.VISIBLE);
        } else {
            showMoreView.setVisibility(View.GONE);
        }

        headerView.setOnClickListener(headerListener);
        showMoreView.setOnClickListener(expandListener);
        payButton.setOnClickListener(payNowListener);
        // The listener is attached before setChecked(true), so if the box starts unchecked, the
        // change fires the listener and the flag matches the box.
        saveCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> bSaveMethod = isChecked);
        saveCheckBox.setChecked(true);
    }

    // Whether the section is expanded
    @Override
    public final boolean isExpanded() {
        return expanded;
    }

    // Expands the section
    @Override
    public final void expand() {
        // Opens the section without the toggle in PaymentClickListener. It does not clear any
        // selection, and it notifies the activity as NET_BANKING being expanded.
        bodyView.setVisibility(View.VISIBLE);
        expanded = true;
        arrowAnimator.expand();
        ((CashfreeNativeCheckoutActivity) listener).onPaymentModeExpanded(PaymentMode.NET_BANKING);
    }

    /**
     * Removes the stroke from every card whose tag id is not code, leaving a matching card as it
     * was. Passing -1 also disables the pay button, so it serves as "no selection" and clears all
     * cards unless an option's code is itself -1.
     */
    public final void updateSelection(int code) {
        for (MaterialCardView can : appCards) {
            if (code != ((NetBankingAppTag) can.getTag()).id) {
                int strokeColor = ContextCompat.getColor(can.getContext(), android.R.color.transparent);
                can.setStrokeColor(strokeColor);
            }
        }
        if (code == -1) {
            payButton.setEnabled(false);
        }
    }
}
