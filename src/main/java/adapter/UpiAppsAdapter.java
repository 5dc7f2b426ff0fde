/*
 * Lists the device's UPI apps in the seamless payment sheet, each row showing a name and an icon,
 * and a tap on the name starts a UPI intent payment with that app. The public apps list is filled
 * from outside, but rows come from a private copy that changes only when updateItems runs.
 * onAppChosen reaches the checkout's view model through the close listener's dialog. It then
 * builds the intent payment on the checkout payment's session, hands it to the view model's
 * callbacks and dismisses the dialog.
 */
package adapter;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;
import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.upi.CFUPI;
import com.cashfree.pg.core.api.upi.CFUPIPayment;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.ui.hidden.seamless.CFDropSeamlessActivity;
import com.cashfree.pg.ui.hidden.viewModel.CFDropSeamlessViewModel;
import com.neetcare.neetquestion.R;

import java.util.ArrayList;
import java.util.List;

import app.upi.UpiDialogCancelCallback;
import logging.Logger;

/**
 * The UPI apps of the device in the seamless sheet. Choosing one pays the order with that app (a
 * UPI intent payment on the checkout's session) and closes the sheet.
 */
public final class UpiAppsAdapter extends RecyclerView.Adapter<UpiAppsAdapter.AppViewHolder> {
    public final CFTheme theme;
    public final CancelListener cancelListener;
    public final CloseListener closeListener;
    /**
     * Written from outside; has no effect on what the adapter shows until updateItems copies it
     * into items.
     */
    public List<CFUPIApp> apps = new ArrayList<>();
    private final List<CFUPIApp> items = new ArrayList<>();

    public UpiAppsAdapter(CFTheme theme, CancelListener cancelListener, CloseListener closeListener) {
        this.theme = theme;
        this.cancelListener = cancelListener;
        this.closeListener = closeListener;
    }

    /**
     * Replaces the shown rows with the current apps list, keeping their order; nothing here tells
     * the RecyclerView that the data changed.
     */
    public void updateItems() {
        items.clear();
        items.addAll(apps);
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cf_item_upi_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        CFUPIApp app = items.get(position);
        holder.name.setText(app.getDisplayName());
        // Color.parseColor throws IllegalArgumentException if the theme's colour string cannot be
        // parsed.
        holder.name.setTextColor(Color.parseColor(theme.getPrimaryTextColor()));
        // The icon arrives as Base64 text and is turned into bytes, then into a bitmap for the
        // row.
        byte[] icon = Base64.decode(app.getBase64Icon(), Base64.NO_WRAP);
        holder.icon.setImageBitmap(BitmapFactory.decodeByteArray(icon, 0, icon.length));
        // Only the name view takes the tap; touching the icon does nothing.
        holder.name.setOnClickListener(v -> onAppChosen(app));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void onAppChosen(CFUPIApp app) {
        // The close listener must be an UpiDialogCancelCallback whose dialog's listener is a
        // CFDropSeamlessActivity, or these casts throw ClassCastException.
        UpiDialogCancelCallback sheetCallback = (UpiDialogCancelCallback) closeListener;
        PaymentInitiationData data = new PaymentInitiationData(PaymentMode.UPI_INTENT);
        data.setName(app.getDisplayName());
        data.setId(app.getAppId());
        data.setImageRawData(app.getBase64Icon());
        CFDropSeamlessViewModel viewModel = ((CFDropSeamlessActivity) sheetCallback.dialog.listener).viewModel;
        CFPayment payment = viewModel.checkoutPayment;
        // The chosen app's initiation data is stored before the payment is built, so it is already
        // in place when the callbacks run.
        CFPersistence.getInstance().setPaymentInitiationData(data);
        try {
            // The app id is passed as the UPI id for intent mode.
            CFUPI cfupi = new CFUPI.CFUPIBuilder().setMode(CFUPI.Mode.INTENT).setUPIID(data.getId()).build();
            CFPayment upiPayment = new CFUPIPayment.CFUPIPaymentBuilder().setSession(payment.getCfSession())
                    .setCfUPI(cfupi).build();
            // The new payment takes the framework and flavour of the checkout payment, so both
            // payments report the same SDK details.
            upiPayment.setCfsdkFramework(payment.getCfsdkFramework());
            upiPayment.setCfSDKFlavour(payment.getCfSDKFlavour());
            viewModel.callbacks.onPaymentInitiate(upiPayment);
        } catch (CFInvalidArgumentException exception) {
            // An invalid UPI argument is only logged, so no payment starts.
            Logger.getInstance().error("CFDropSeamlessViewModel", exception.getMessage());
        }
        // Runs whether or not the payment was built, so the sheet always closes after a tap.
        sheetCallback.dialog.dismiss();
    }

    public static final class AppViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        AppViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_upi_app);
            name = itemView.findViewById(R.id.tv_upi_app);
        }
    }

    public interface CancelListener {
        void onCancel();
    }

    public interface CloseListener {
        void onCancel();
    }
}
