/*
 * Implements one show listener whose branch field selects the bottom sheet set up when its dialog
 * appears, with target holding that sheet's owner. Branch 0 stretches the EMI sheet to full
 * height. Branch 1 builds the UPI app picker: it adds a pay button row at the bottom, styles that
 * button from the order and theme, and fills the app list. Any other branch registers a
 * UpiSheetCallback on the sheet's behavior. Every branch casts the shown DialogInterface to
 * BottomSheetDialog, so the listener must be set on a bottom sheet dialog.
 */
package com.cashfree.pg.ui.hidden.checkout.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cashfree.pg.core.R;
import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import app.dispatch.TaskDispatcher;
import app.upi.UpiPaymentDialog;
import app.upi.UpiSheetCallback;
import util.ButtonStyler;

import java.util.ArrayList;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    /**
     * The value is 0, 1 or anything else, and target must match that branch's type, or onShow
     * fails with ClassCastException.
     */
    public final int branch;
    public final Object target;

    public DialogShowListener(int i, Object obj) {
        this.branch = i;
        this.target = obj;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.branch) {
            case 0: {
                final EmiInfoBottomSheetDialog dialog = (EmiInfoBottomSheetDialog) this.target;
                int defaultState = EmiInfoBottomSheetDialog.DEFAULT_STATE;
                dialog.getClass();
                // design_bottom_sheet is the frame in which Material's BottomSheetDialog wraps its
                // content; if it is not found, this branch does nothing.
                View sheet = (FrameLayout) ((BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
                if (sheet != null) {
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                    ViewGroup.LayoutParams layoutParams = sheet.getLayoutParams();
                    if (layoutParams != null) {
                        // -1 is MATCH_PARENT, so the sheet frame takes its parent's full height
                        // instead of wrapping its content.
                        layoutParams.height = -1;
                        sheet.setLayoutParams(layoutParams);
                    }
                    behavior.k(3);
                }
                return;
            }
            case 1: {
                final DialogDefaults defaults = (DialogDefaults) this.target;
                int defaultState = DialogDefaults.DEFAULT_STATE;
                defaults.getClass();
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bottomSheetDialog.findViewById(R.id.coordinator);
                ViewGroup view = (FrameLayout) defaults.findViewById(R.id.container);
                // The button row is inflated without a parent, so its layout params are set by
                // hand before it is added to the container.
                View view3 = bottomSheetDialog.getLayoutInflater().inflate(com.neetcare.neetquestion.R.layout.cf_dialog_layout_button, null);
                // MATCH_PARENT width, WRAP_CONTENT height and gravity 80, which is Gravity.BOTTOM,
                // pin the row along the bottom edge of the container FrameLayout.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
                layoutParams.gravity = 80;
                view3.setLayoutParams(layoutParams);
                view.addView(view3);
                view3.post(new androidx.emoji2.text.g_2(7, coordinatorLayout, view3, view));
                // The button is stored on defaults.payButton so the click listener below is set on
                // this same button.
                MaterialButton payButton = defaults.payButton = (MaterialButton) view3.findViewById(com.neetcare.neetquestion.R.id.btn_pay);
                OrderDetails orderDetails = defaults.orderDetails;
                CFTheme theme = defaults.theme;
                ButtonStyler.styleButton(payButton, orderDetails, theme);
                TaskDispatcher py = new TaskDispatcher(8, defaults);
                DialogDefaults.UpiAppAdapter appAdapter = new DialogDefaults.UpiAppAdapter(theme, py);
                defaults.payButton.setOnClickListener(new DialogClickHandler(2, defaults));
                // Items are assigned and notifyDataSetChanged is called before the adapter is
                // attached, so the list's first layout already holds every entry of upiApps.
                appAdapter.items = defaults.upiApps;
                appAdapter.notifyDataSetChanged();
                ((RecyclerView) defaults.findViewById(com.neetcare.neetquestion.R.id.upi_rv)).setAdapter(appAdapter);
                BottomSheetBehavior.from((FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet)).k(3);

                return;
            }
            default: {
                final UpiPaymentDialog upiPaymentDialog = (UpiPaymentDialog) this.target;
                int defaultIndex = UpiPaymentDialog.DEFAULT_INDEX;
                upiPaymentDialog.getClass();
                FrameLayout sheet = (FrameLayout) ((BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
                // Both calls to BottomSheetBehavior.from read the behavior attached to the same
                // sheet frame.
                BottomSheetBehavior.from(sheet).k(3);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                UpiSheetCallback sheetCallback = new UpiSheetCallback(upiPaymentDialog);
                // registers the sheet callback only once
                ArrayList callbacks = behavior.W;
                if (!callbacks.contains(sheetCallback)) {
                    callbacks.add(sheetCallback);
                }
                return;
            }
        }
    }
}
