/*
 * Builds the UPI section: a one-tap row for each UPI app passed in and one for a QR code, then a
 * UPI ID field whose Pay button sends a UPI_COLLECT request. Every payment goes to the activity's
 * view model through payWithUpi, and the initiation mode (UPI_INTENT, QR_CODE or UPI_COLLECT)
 * tells the three cases apart. The header toggles the body and reports each collapse or expand to
 * the activity. The listener is cast to CashfreeNativeCheckoutActivity at the start of the
 * constructor, so any other listener makes construction throw ClassCastException.
 */
package com.cashfree.pg.ui.hidden.checkout.subview.payment;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.cashfree.pg.ui.hidden.viewModel.NativeCheckoutViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.neetcare.neetquestion.R;

import java.util.ArrayList;

import uihelpers.ArrowAnimator;
import uihelpers.ButtonStyler;

/**
 * The drop checkout's UPI section: the device's UPI apps, a QR code to scan, or a UPI ID that the
 * gateway sends a collect request to (Pay is enabled once one is typed).
 */
public final class UpiPaymentView extends PaymentView {

    public final UpiViewListener listener;

    public boolean expanded = false;
    /**
     * Follows the save box; only the UPI ID payment sends it, as app and QR payments don't set it.
     */
    public boolean saveMethod = true;

    public final RelativeLayout header;
    public final LinearLayoutCompat bodyView;
    public final TextInputEditText vpaInput;
    public final TextInputLayout upiIdLayout;
    public final MaterialButton payButton;
    public final ArrowAnimator arrowAnimator;

    public interface UpiViewListener {
    }

    public UpiPaymentView(LinearLayoutCompat parent, ArrayList<CFUPIApp> upiApps, OrderDetails orderDetails, CFTheme theme, UpiViewListener listener) {
        // With parent as root, the layout is attached and the returned view is parent, so the ids
        // found below must be unique within it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cf_item_payment_mode_upi, parent);
        this.listener = listener;
        CashfreeNativeCheckoutActivity activity = (CashfreeNativeCheckoutActivity) listener;
        // Read once here; the click lambdas below capture this view model instance.
        NativeCheckoutViewModel viewModel = activity.viewModel;

        header = view.findViewById(R.id.rl_upi_payment_mode);
        bodyView = view.findViewById(R.id.ll_upi_body);
        LinearLayoutCompat appsView = view.findViewById(R.id.ll_upi_apps);
        vpaInput = view.findViewById(R.id.tie_upi_id);
        upiIdLayout = view.findViewById(R.id.til_upi_id);
        payButton = view.findViewById(R.id.btn_upi);
        arrowAnimator = new ArrowAnimator(view.findViewById(R.id.iv_upi_arrow), theme);
        MaterialCheckBox saveCheckBox = view.findViewById(R.id.cb_upi_save);
        ((TextView) view.findViewById(R.id.tv_upi)).setTextColor(Color.parseColor(theme.getPrimaryTextColor()));

        for (CFUPIApp app : upiApps) {
            // One initiation is built per app before any click, so each row's lambda captures its
            // own app's id, name and icon data.
            PaymentInitiationData data = new PaymentInitiationData(PaymentMode.UPI_INTENT);
            data.setId(app.getAppId());
            data.setName(app.getDisplayName());
            data.setImageRawData(app.getBase64Icon());
            addOption(appsView, app.getDisplayName(), theme, v -> viewModel.payWithUpi(data));
        }
        // The QR row is added after the app rows, so it comes last; its initiation carries only
        // the mode.
        addOption(appsView, activity.getString(R.string.cf_upi_qr), theme, v -> viewModel.payWithUpi(new PaymentInitiationData(PaymentMode.QR_CODE)));

        ButtonStyler.applyTheme(payButton, orderDetails, theme);
        // Pay stays disabled until the UPI ID field holds non-blank text, as the watcher below
        // decides on each change.
        payButton.setEnabled(false);
        vpaInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears an error shown on the field; "  " trims to empty and keeps Pay
                // disabled, while " x@y " trims to "x@y" and enables it.
                upiIdLayout.setErrorEnabled(false);
                payButton.setEnabled(s.toString().trim().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        payButton.setOnClickListener(v -> {
            PaymentInitiationData data = new PaymentInitiationData(PaymentMode.UPI_COLLECT);
            // The trimmed text is both the id and the display name, so " x@y " is sent as "x@y".
            data.setId(vpaInput.getText().toString().trim());
            data.setName(data.getId());
            data.setSaveMethod(saveMethod);
            viewModel.payWithUpi(data);
        });
        header.setOnClickListener(v -> {
            // When open, the body is hidden, the flag cleared, the arrow turned back and the
            // activity told; when closed, expand does the reverse.
            if (expanded) {
                bodyView.setVisibility(View.GONE);
                expanded = false;
                arrowAnimator.collapse();
                activity.onPaymentModeCollapsed();
            } else {
                expand();
            }
        });
        saveCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> saveMethod = isChecked);
        // The listener is attached before setChecked(true), so saveMethod starts true either way.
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
        ((CashfreeNativeCheckoutActivity) listener).onPaymentModeExpanded(PaymentMode.UPI_INTENT);
    }
}
