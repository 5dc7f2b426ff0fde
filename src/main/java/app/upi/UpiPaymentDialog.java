/*
 * Shows a bottom sheet for paying an order through a UPI app, with merchant name, order id and
 * formatted amount above a list of UPI apps. The constructor drops hidden apps and sorts the rest,
 * first by a priority list and then by a stored "upi_list" order. onCreate binds the views,
 * applies the theme colours and wires the adapter and buttons. Back presses and the cancel button
 * open an exit dialog whose callback cancels this sheet. onStop dismisses that exit dialog if it
 * is still showing.
 */
package app.upi;

import adapter.UpiAppsAdapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.core.hidden.network.response.models.config.MerchantInfo;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.ui.hidden.checkout.dialog.ExitDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.neetcare.neetquestion.R;

import androidx.core.graphics.drawable.DrawableCompat;

import storage.CheckoutDataStore;
import logging.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class UpiPaymentDialog extends BottomSheetDialog {
    public ImageView btnCancel;
    public ImageView btnInfo;
    public final UpiDialogCallback listener;
    public final MerchantInfo merchantInfo;
    public final OrderDetails orderDetails;
    public TextView midText;
    public TextView orderIdText;
    public TextView headerText;
    public TextView amountText;
    public View cardView;
    public RecyclerView upiList;
    /**
     * The same list object the caller passed in, filtered and sorted in place by the constructor;
     * the adapter receives it in onCreate.
     */
    public final ArrayList<CFUPIApp> upiApps;
    /**
     * The exit dialog from the latest back press: null until the first press, then replaced by a
     * new instance on each press.
     */
    public ExitDialog cashfreeDialog;
    public final CFTheme theme;
    /**
     * Here this is the start index for reading the stored JSON array.
     */
    public static final int DEFAULT_INDEX = 0;

    public UpiPaymentDialog(
            Context context,
            ArrayList<CFUPIApp> apps,
            String[] priorityApps,
            String[] hiddenApps,
            OrderDetails orderDetails,
            MerchantInfo merchantInfo,
            CFTheme theme,
            UpiDialogCallback callback
    ) {
        super(context);
        // Removing through the iterator lets the list shrink while it is walked. This changes the
        // caller's list, since the same object is kept as upiApps. A null hiddenApps skips
        // filtering.
        Iterator<CFUPIApp> it = apps.iterator();
        if(hiddenApps != null){
            List hiddenList = Arrays.asList(hiddenApps);
            while (it.hasNext()) {
                if (hiddenList.contains(it.next().getAppId())) {
                    it.remove();
                }
            }
        }
        this.upiApps = apps;

        // Sort by the given priority list, or by the default one from resources
        List priorityList;
        if (priorityApps == null) {
            priorityList = Arrays.asList(context.getResources().getStringArray(R.array.cf_upi_priority_apps));
        } else {
            priorityList = Arrays.asList(priorityApps);
        }
        // The comparator receives the priority list in reverse. Arrays.asList writes through to
        // its array, so a priorityApps array from the caller is reversed in place as well.
        Collections.reverse(priorityList);
        Collections.sort(apps, new UpiAppComparator(1, priorityList));

        // Then by the "upi_list" order, if one is set
        String upiListJson = CheckoutDataStore.instance.preferenceStore.getValue("upi_list");
        ArrayList upiOrder = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(upiListJson);
            for (int i = DEFAULT_INDEX; i < jsonArray.length(); i++) {
                upiOrder.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            Logger.getInstance().log("ConversionUtils", e.getMessage());
        }
        // Collections.sort is stable, so apps that tie under the stored order keep their order
        // from the priority sort. An empty list leaves the priority order final.
        if (!upiOrder.isEmpty()) {
            Collections.reverse(upiOrder);
            Collections.sort(this.upiApps, new UpiAppComparator(2, upiOrder));
        }
        this.listener = callback;
        this.orderDetails = orderDetails;
        this.merchantInfo = merchantInfo;
        this.theme = theme;
    }

    public final void animateCardAlpha(float alpha) {
        // The duration is the platform's short animation time.
        long duration = getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.cardView.animate().alpha(alpha).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                UpiPaymentDialog upiPaymentDialog = UpiPaymentDialog.this;
                // Only a target of exactly 1.0 makes the card VISIBLE (0). Any other target, such
                // as 0, makes it GONE (8) once the fade ends.
                if (alpha == 1.0f) {
                    upiPaymentDialog.cardView.setVisibility(0);
                } else {
                    upiPaymentDialog.cardView.setVisibility(8);
                }
                upiPaymentDialog.cardView.clearAnimation();
            }
        });
    }

    @Override
    public final void onBackPressed() {

        // super is not called, so the back key never closes the sheet directly. Any exit dialog
        // still showing is dismissed, and a fresh one is shown in its place.
        Dialog dialog = this.cashfreeDialog;
        if (dialog != null && dialog.isShowing()) {
            this.cashfreeDialog.dismiss();
        }
        // The exit dialog is given a UpiDialogCancelCallback, whose onCancel cancels this sheet.
        this.cashfreeDialog = new ExitDialog(getContext(), this.theme, new UpiDialogCancelCallback(this));
        this.cashfreeDialog.show();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        String payText;
        super.onCreate(bundle);
        // The layout must contain every id looked up below. findViewById returns null otherwise,
        // and the setText or tint calls that follow throw NullPointerException.
        setContentView(R.layout.cf_dialog_upi_seamless);
        this.btnCancel = (ImageView) findViewById(R.id.btn_cancel);
        this.btnInfo = (ImageView) findViewById(R.id.btn_info);
        this.headerText = (TextView) findViewById(R.id.tv_header);
        this.midText = (TextView) findViewById(R.id.tv_mid);
        this.orderIdText = (TextView) findViewById(R.id.tv_order_id);
        this.upiList = (RecyclerView) findViewById(R.id.upi_rv);
        this.amountText = (TextView) findViewById(R.id.tv_amount);
        this.cardView = findViewById(R.id.cardView);
        this.midText.setText(this.merchantInfo.getMerchantName());
        this.orderIdText.setText(this.orderDetails.getOrderId());
        // Only the exact code "USD" picks cf_usd_pay_text_toolbar; any other code, or null, uses
        // cf_rupee_pay_text_toolbar.
        String orderCurrency = this.orderDetails.getOrderCurrency();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if ("USD".equals(orderCurrency)) {
            payText = getContext().getString(R.string.cf_usd_pay_text_toolbar);
        } else {
            payText = getContext().getString(R.string.cf_rupee_pay_text_toolbar);
        }
        // payText is used as a format string with the order amount as its one argument.
        spannableStringBuilder.append(String.format(payText, new Object[]{Double.valueOf(this.orderDetails.getOrderAmount())}));
        // Shrink the last two characters of the amount
        spannableStringBuilder.setSpan(new RelativeSizeSpan(0.8f), spannableStringBuilder.length() - 2, spannableStringBuilder.length(), 17);
        this.amountText.setText(spannableStringBuilder);
        CFTheme theme = this.theme;
        // Both theme colours go through Color.parseColor, which throws IllegalArgumentException on
        // a string it cannot parse.
        int textColor = Color.parseColor(theme.getPrimaryTextColor());
        int backgroundColor = Color.parseColor(theme.getBackgroundColor());
        this.headerText.setTextColor(textColor);
        findViewById(R.id.pl_container).setBackgroundColor(backgroundColor);
        Drawable infoDrawable = this.btnInfo.getDrawable();
        DrawableCompat.setTint(infoDrawable, textColor);
        Drawable cancelDrawable = this.btnCancel.getDrawable();
        DrawableCompat.setTint(cancelDrawable, textColor);
        // Two separate callbacks, each cancelling this sheet, serve as the adapter's cancel and
        // close listeners.
        UpiAppsAdapter adapter = new UpiAppsAdapter(this.theme, new UpiDialogCancelCallback(this), new UpiDialogCancelCallback(this));
        // The cancel button runs the back-press flow, the info button toggles the card, and a tap
        // on the card hides it.
        this.btnCancel.setOnClickListener(new UpiDialogButtonListener(this, 0));
        this.btnInfo.setOnClickListener(new UpiDialogButtonListener(this, 1));
        this.cardView.setOnClickListener(new UpiDialogButtonListener(this, 2));
        // The card starts hidden; only the info button's fade brings it back.
        this.cardView.setVisibility(View.GONE);
        // The list is assigned before updateItems and notifyDataSetChanged run, and the adapter is
        // attached to the RecyclerView after that.
        adapter.apps = this.upiApps;
        adapter.updateItems();
        adapter.notifyDataSetChanged();
        this.upiList.setAdapter(adapter);
        // With both disabled, outside taps do not close the sheet. It is left through the exit
        // dialog or one of the cancel callbacks.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // PENDING: setOnShowListener(new DialogShowListener(2, this));
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Dismisses an exit dialog still on screen so it does not stay up after the sheet stops.
        Dialog dialog = this.cashfreeDialog;
        if (dialog != null && dialog.isShowing()) {
            this.cashfreeDialog.dismiss();
        }
    }

    public interface UpiDialogCallback {
    }
}
