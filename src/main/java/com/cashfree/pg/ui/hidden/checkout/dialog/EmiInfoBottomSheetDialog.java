/*
 * Shows a bottom sheet of the banks that offer EMI for this order. onViewCreated pairs the order's
 * payment options with EMI options by payment code and feeds the pairs to an EmiBankAdapter. That
 * adapter also receives the checkout listener and this sheet, which logs an analytics event
 * through PaymentParamsMap when a bank is opened. onDestroy empties and unlinks the adapter and
 * the filtered list. The constructor fields must be filled before the view is created, because
 * onViewCreated reads paymentOptions and emiDetails without null checks.
 */
package com.cashfree.pg.ui.hidden.checkout.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.core.hidden.network.response.models.config.EmiDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.EmiOption;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.cashfree.pg.core.hidden.network.response.models.config.emi.EmiPaymentOption;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.cashfree.pg.ui.hidden.checkout.subview.payment.EmiPaymentView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.neetcare.neetquestion.R;

import java.util.ArrayList;
import java.util.List;

public class EmiInfoBottomSheetDialog extends BottomSheetDialogFragment implements EmiPaymentView.EmiListener.PlanSelectionListener {

    public final List<PaymentOption> paymentOptions;
    public final EmiDetails emiDetails;
    public final OrderDetails orderDetails;
    public final CFTheme theme;
    /**
     * Created in onViewCreated and released in onDestroy, it holds the filtered options and both
     * listeners.
     */
    public emi.EmiBankAdapter adapter;
    public RecyclerView bankRecyclerView;
    public EmiPaymentView.EmiListener checkoutCallback;
    /**
     * This is the same list given to the adapter, kept so onDestroy can clear it.
     */
    public ArrayList filteredOptions;

    public static final int DEFAULT_STATE = 0;

    public EmiInfoBottomSheetDialog(List paymentOptions, EmiDetails emiDetails, OrderDetails orderDetails, CFTheme theme, CashfreeNativeCheckoutActivity checkoutCallback) {
        this.paymentOptions = paymentOptions;
        this.checkoutCallback = checkoutCallback;
        this.emiDetails = emiDetails;
        this.orderDetails = orderDetails;
        this.theme = theme;
    }

    /**
     * The fragment manager's constructor, for a sheet it restores with the activity. Such a sheet
     * has no banks and closes; the EMI section opens a new one.
     */
    public EmiInfoBottomSheetDialog() {
        this(new ArrayList<>(), null, null, null, null);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (emiDetails == null) dismissAllowingStateLoss();
        // Branch 0 of DialogShowListener sets the sheet to full height when it is shown.
        // PENDING: dialog.setOnShowListener(new DialogShowListener(0, this));
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cf_dialog_emi, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Emptying the adapter's lists and nulling its listeners drops its references to the
        // options, view holders, activity and this sheet before the fragment goes away.
        adapter.options.clear();
        adapter.holders.clear();
        adapter.checkoutListener = null;
        adapter.optionListener = null;
        adapter = null;
        checkoutCallback = null;
        filteredOptions.clear();
        filteredOptions = null;
    }

    /** A bank of the list was opened: its plans are shown. */
    @Override
    public final void onEmiBankSelected(EmiPaymentOption option) {
        // The map carries payment_mode EMI_CARD and the opened bank's display name as
        // payment_method.
        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_method_select, new PaymentParamsMap(this, option));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A cancelable sheet closes on back press or on a tap outside it.
        setCancelable(true);
        bankRecyclerView = view.findViewById(R.id.emi_supported_bank_rv);

        ArrayList<EmiPaymentOption> emiPaymentOptions = new ArrayList<>();
        // A payment option is kept only if some EMI option has the same payment code, and the
        // first such EMI option is paired with it. For example, options coded 3 and 7 with EMI
        // options coded 7 and 9 give one entry, for code 7.
        for (PaymentOption paymentOption : paymentOptions) {
            int paymentCode = paymentOption.getCode();

            EmiOption emiOptionToAdd = null;
            for (EmiOption emiOption1 : emiDetails.getEmiOptions()) {
                if (emiOption1.getPaymentCode() == paymentCode) {
                    emiOptionToAdd = emiOption1;
                    break;
                }
            }

            if (emiOptionToAdd != null) {
                emiPaymentOptions.add(new EmiPaymentOption(paymentOption, emiOptionToAdd, false));
            }
        }
        filteredOptions = emiPaymentOptions;
        // This sheet is passed as the PlanSelectionListener whose onEmiBankSelected logs the
        // selection.
        adapter = new emi.EmiBankAdapter(theme, orderDetails, emiPaymentOptions, checkoutCallback, this);
        bankRecyclerView.setAdapter(adapter);
    }
}
