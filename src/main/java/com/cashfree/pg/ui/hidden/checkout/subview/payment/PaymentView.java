package com.cashfree.pg.ui.hidden.checkout.subview.payment;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.view.CFNetworkImageView;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.google.android.material.card.MaterialCardView;
import com.neetcare.neetquestion.R;

/** A payment mode's section of the drop checkout, which opens to show its form or options. */
public abstract class PaymentView {

    public abstract boolean isExpanded();

    public abstract void expand();

    /**
     * Adds an option's card to the section's grid: the item layout with its card, icon (loaded from
     * iconUrl over the placeholder) and name, tagged with the option, clicks going to listener.
     * Returns the card.
     */
    static MaterialCardView addOptionCard(GridLayout gridLayout, int itemLayout, int iconId, String iconUrl,
                                          int placeholder, PaymentOption paymentOption, View.OnClickListener listener) {
        // Inflated without a parent, so the item's XML layout params are dropped and replaced
        // by the ones built below.
        View viewItem = LayoutInflater.from(gridLayout.getContext()).inflate(itemLayout, null);
        MaterialCardView cardContainer = viewItem.findViewById(R.id.cv_app);

        // The view's selection compares this tag by reference, so callers must pass this same
        // PaymentOption instance.
        cardContainer.setTag(paymentOption);
        cardContainer.setOnClickListener(listener);

        CFNetworkImageView appIconIv = viewItem.findViewById(iconId);
        appIconIv.loadUrl(iconUrl, placeholder);

        TextView nameTv = viewItem.findViewById(R.id.tv_name);
        nameTv.setText(paymentOption.getDisplay());

        GridLayout.LayoutParams gridLayoutSpec = new GridLayout.LayoutParams();
        gridLayoutSpec.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        gridLayoutSpec.width = ViewGroup.LayoutParams.WRAP_CONTENT;


        // Margin values are in pixels, not dp.
        gridLayoutSpec.topMargin = 8;
        // Integer.MIN_VALUE is GridLayout's undefined start, so each card takes the next free
        // cell across the three columns.
        gridLayoutSpec.columnSpec = GridLayout.spec(Integer.MIN_VALUE, 1, GridLayout.FILL, 1f);

        viewItem.setLayoutParams(gridLayoutSpec);
        gridLayout.addView(viewItem);
        return cardContainer;
    }

    /** Adds an option that is paid with one tap: its name, in the theme's secondary text colour. */
    public static void addOption(ViewGroup parent, String text, CFTheme theme, View.OnClickListener onClick) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        view.setTextColor(Color.parseColor(theme.getSecondaryTextColor()));
        view.setPadding(24, 16, 0, 16);
        view.setOnClickListener(onClick);
        parent.addView(view);
    }
}
