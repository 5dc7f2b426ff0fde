/*
 * Builds the collapsed EMI row of the checkout payment list by inflating its layout into the given
 * container and tinting the icon, icon background and title from the theme. The order, EMI and
 * payment option data and the listener are kept in fields for later use. A click on the row is
 * handed to an ActionClickListener with action 3 and this view. Unlike the net banking section,
 * this class keeps no expanded flag or body view.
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
import androidx.core.view.ViewCompat;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.hidden.network.response.models.config.EmiDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.cashfree.pg.core.hidden.network.response.models.config.emi.EmiPaymentOption;
import com.cashfree.pg.ui.hidden.checkout.dialog.ActionClickListener;
import com.neetcare.neetquestion.R;

import java.util.ArrayList;
import java.util.List;

import uihelpers.ArrowAnimator;

public final class EmiPaymentView extends PaymentView {

    /**
     * Tag for one EMI option. It holds only the sub-tag text, as label, and the option's position;
     * the other constructor arguments are accepted but not stored.
     */
    public static final class EmiOptionTag {
        public final String label;
        public final int position;

        public EmiOptionTag(String detailToShow, String type, String cardType, String cardName, String bankName, String subTagText, int position) {
            this.label = subTagText;
            this.position = position;
        }
    }

    public final OrderDetails orderDetails;
    public final List<PaymentOption> paymentOptions;
    public final EmiDetails emiDetails;
    public final EmiListener listener;

    /**
     * Callback contract for the EMI section. The pay callback receives the raw card fields and the
     * chosen tenure in months.
     */
    public interface EmiListener {
        interface PlanSelectionListener {
            void onEmiBankSelected(EmiPaymentOption option);
        }

        interface PaymentListener {
        }

        void onEmiPayClicked(String holderName, String cardNumber, String expiry, String cvv, String nick, int months);
    }

    public EmiPaymentView(@NonNull LinearLayoutCompat emiListContainer,
                   @NonNull ArrayList<PaymentOption> paymentOptions,
                   @NonNull OrderDetails orderDetails,
                   @NonNull EmiDetails emiDetails,
                   @NonNull CFTheme theme,
                   @NonNull EmiListener listener) {
        // With a non-null root, inflate attaches the layout to the container and returns the
        // container itself, so the findViewById calls below search the whole container.
        View view = LayoutInflater.from(emiListContainer.getContext()).inflate(R.layout.cf_item_payment_mode_emi, emiListContainer);
        this.listener = listener;
        this.emiDetails = emiDetails;
        this.orderDetails = orderDetails;
        this.paymentOptions = paymentOptions;

        TextView textView = view.findViewById(R.id.tv_emi);
        LinearLayoutCompat icView = view.findViewById(R.id.view_emi_ic);
        AppCompatImageView iconView = view.findViewById(R.id.iv_emi_ic);
        new ArrowAnimator(view.findViewById(R.id.iv_emi_arrow), theme);
        RelativeLayout emiPlaceHolder = view.findViewById(R.id.rl_emi_payment_mode);
        // Color.parseColor throws IllegalArgumentException if the theme supplies a malformed
        // colour string, so construction fails for a bad theme.
        int iconColor = Color.parseColor(theme.getNavigationBarBackgroundColor());
        int iconTextColor = Color.parseColor(theme.getPrimaryTextColor());
        ViewCompat.setBackgroundTintList(icView, ColorStateList.valueOf(iconColor));
        iconView.setSupportImageTintList(ColorStateList.valueOf(iconColor));
        textView.setTextColor(iconTextColor);
        emiPlaceHolder.setOnClickListener(new ActionClickListener(3, this));
    }

    // Whether the section is expanded
    @Override
    public final boolean isExpanded() {
        return false;
    }

    // Expands the section
    @Override
    public final void expand() {
    }
}
