/*
 * Lists every payment option passed in as a tappable bank name in a scrolling column, under a
 * title, with colours taken from the theme. Tapping a bank closes the sheet and passes a
 * NET_BANKING initiation, carrying that option's code and display name, to the activity's view
 * model. The views are built in onCreate rather than in the constructor, so the fields are set
 * before any of them is read.
 */
package com.cashfree.pg.ui.hidden.checkout.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.neetcare.neetquestion.R;

import java.util.List;

/** All the order's banks, reached from the net-banking section's show more; a bank tapped is paid with. */
public final class NetBankingBottomSheet extends BottomSheetDialog {

    /**
     * The banks shown, one row each in list order; an empty list leaves only the title on the
     * sheet.
     */
    public final List<PaymentOption> paymentOptions;
    public final OrderDetails orderDetails;
    public final CFTheme theme;
    public final CashfreeNativeCheckoutActivity listener;

    public static final int DEFAULT_STATE = 0;

    public NetBankingBottomSheet(Context context, List<PaymentOption> paymentOptions, OrderDetails orderDetails, CFTheme theme, CashfreeNativeCheckoutActivity listener) {
        super(context);
        this.paymentOptions = paymentOptions;
        this.orderDetails = orderDetails;
        this.theme = theme;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        title.setText(R.string.cf_mode_nb);
        // Color.parseColor throws IllegalArgumentException for a string it can't parse, so the
        // theme's text colours must be valid colour strings or the sheet fails to build.
        title.setTextColor(Color.parseColor(theme.getPrimaryTextColor()));
        // Padding values are pixels, not dp, so the spacing shrinks on denser screens.
        title.setPadding(24, 24, 24, 8);
        list.addView(title);
        for (PaymentOption option : paymentOptions) {
            TextView bank = new TextView(getContext());
            bank.setText(option.getDisplay());
            bank.setTextColor(Color.parseColor(theme.getSecondaryTextColor()));
            bank.setPadding(24, 16, 24, 16);
            bank.setOnClickListener(v -> {
                // Each row's lambda captures its own option, so the code and name sent are those
                // of the tapped bank.
                PaymentInitiationData data = new PaymentInitiationData(PaymentMode.NET_BANKING);
                data.setCode(option.getCode());
                data.setName(option.getDisplay());
                // The sheet is dismissed first and the payment started after, so the sheet is
                // already closing when the view model takes over.
                dismiss();
                listener.viewModel.payWithNetBanking(data);
            });
            list.addView(bank);
        }
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(list);
        setContentView(scroll);
        setOnShowListener(new DialogShowLogger());
    }
}
