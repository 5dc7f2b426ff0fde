/*
 * Shows a bottom sheet while a UPI payment awaits approval. show() starts a recon poll through
 * PaymentVerificationDAO, and a completed or failed poll dismisses the sheet and tells the
 * listener on the UI thread. The timer that startRecon returns is the state shared by show() and
 * dismiss(): dismiss cancels it, so polling stops however the sheet closes.
 */
package com.cashfree.pg.core.api.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.utils.ThreadUtil;
import com.cashfree.pg.core.hidden.dao.PaymentVerificationDAO;
import com.cashfree.pg.network.NetworkUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.concurrent.Executors;

/**
 * Payment verification sheet: while the user approves the request in their UPI app, it polls the
 * gateway (recon, then the order's config) and reports the payment verified, failed or cancelled.
 */
public class PVBottomSheetDialog extends BottomSheetDialog {

    private final PaymentInitiationData paymentInitiationData;
    private final CFSession cfSession;
    private final CFTheme theme;
    private final PaymentVerificationListener listener;
    private final PaymentVerificationDAO paymentVerificationDAO;
    private CountDownTimer timer;
    /** The sheet's column and its message, which a sheet built on this one may change. */
    protected final LinearLayout layout;
    protected final TextView message;

    public PVBottomSheetDialog(@NonNull Context context, PaymentInitiationData paymentInitiationData, CFSession cfSession, CFTheme theme, PaymentVerificationListener listener) {
        super(context);
        this.paymentInitiationData = paymentInitiationData;
        this.cfSession = cfSession;
        this.theme = theme;
        this.listener = listener;
        // Each sheet gets its own single-thread executor for the DAO, and is handed a supplier of
        // the current connectivity state.
        this.paymentVerificationDAO = new PaymentVerificationDAO(Executors.newSingleThreadExecutor(), () -> isNetworkConnected(context));
        // Back presses and outside taps don't close the sheet. It closes only through Cancel, a
        // poll result or a dismiss() call.
        setCancelable(false);

        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(48, 48, 48, 48);
        message = new TextView(context);
        message.setText("Approve the payment request in your UPI app. We are checking the payment.");
        layout.addView(message);
        Button cancel = new Button(context);
        cancel.setText("Cancel");
        // Without a theme the button keeps its default look. With a theme, both colours must be
        // strings that Color.parseColor accepts, or it throws.
        if (theme != null) {
            cancel.setBackgroundColor(Color.parseColor(theme.getButtonBackgroundColor()));
            cancel.setTextColor(Color.parseColor(theme.getButtonTextColor()));
        }
        cancel.setOnClickListener(v -> {
            // Dismissing first cancels the poll timer before the listener hears of the cancel.
            dismiss();
            listener.onPVCancelled();
        });
        layout.addView(cancel);
        setContentView(layout);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isConnected(context);
    }

    @Override
    public void show() {
        super.show();
        // With no session there is nothing to poll, so the sheet stays open until it is cancelled
        // or dismissed.
        if (cfSession == null) {
            return;
        }
        // startRecon returns the CountDownTimer that drives polling. It is kept in timer so that
        // dismiss can cancel it.
        timer = paymentVerificationDAO.startRecon(cfSession, 5, new PaymentVerificationDAO.PollingListener() {
            @Override
            public void onComplete() {
                // Dismissing and notifying are posted to the UI thread, so they touch the dialog
                // there whichever thread delivers the poll result.
                ThreadUtil.runOnUIThread(() -> {
                    dismiss();
                    listener.onPVVerified(cfSession.getOrderId());
                });
            }

            @Override
            public void onFail() {
                ThreadUtil.runOnUIThread(() -> {
                    dismiss();
                    listener.onPVFailed();
                });
            }

            // A pending result changes nothing here, and the sheet stays open.
            @Override
            public void onPending() {
            }
        });
        timer.start();
    }

    @Override
    public void dismiss() {
        // timer is null when show() never reached startRecon, for example when there is no
        // session, so the check avoids a NullPointerException.
        if (timer != null) {
            timer.cancel();
        }
        super.dismiss();
    }

    /**
     * Results the sheet reports, each after it has dismissed itself. onPVVerified receives the
     * session's order id.
     */
    public interface PaymentVerificationListener {
        void onPVCancelled();

        void onPVFailed();

        void onPVVerified(String orderID);
    }
}
