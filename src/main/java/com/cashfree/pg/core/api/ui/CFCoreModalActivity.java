/*
 * Activity that shows a payment-verification bottom sheet for the persisted order and reports the
 * outcome through CFCallbackUtil. onCreate rebuilds a CFSession from CFPersistence, reads the
 * modal mode from the intent, finishes when the mode is missing or unknown, and opens the sheet
 * only for PAYMENT_VERIFICATION. The sheet's listener callbacks lead to verification,
 * cancellation, or an order-status lookup whose result chooses between verify, failure and a plain
 * finish. Every outcome path finishes the activity, and most of them also reset the
 * payment-initiated flag.
 */
package com.cashfree.pg.core.api.ui;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cashfree.pg.core.R;
import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;
import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.dialog.PVBottomSheetDialog;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.api.utils.CFCallbackUtil;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.api.utils.CFUtil;
import com.cashfree.pg.core.api.utils.ThreadUtil;
import com.cashfree.pg.core.hidden.CFPaymentService;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.core.hidden.dao.PaymentVerificationDAO;
import com.cashfree.pg.core.hidden.utils.Constants;
import com.cashfree.pg.core.hidden.utils.OrderStatus;
import com.cashfree.pg.network.NetworkUtils;

import java.util.concurrent.Executors;

import logging.Logger;

import org.json.JSONObject;

public class CFCoreModalActivity extends AppCompatActivity implements PVBottomSheetDialog.PaymentVerificationListener {

    private static final String TAG = "CFCoreModalActivity";
    private final Logger cfLoggerService;
    /**
     * Captured when the activity is constructed, so CFPersistence.initialize must have run before
     * then. Some methods call getInstance again instead of using this field.
     */
    private final CFPersistence cfPersistence;
    /**
     * Created in onCreate with a single-thread executor and a connectivity check, and
     * getOrderStatus depends on it.
     */
    private PaymentVerificationDAO paymentVerificationDAO;
    private CFSession cfSession;
    private PVBottomSheetDialog pvBottomSheetDialog;
    private Constants.ModalMode mode;

    public CFCoreModalActivity() {
        this.cfLoggerService = Logger.getInstance();
        this.cfPersistence = CFPersistence.getInstance();
    }

    /**
     * Leaves mode null when there is no intent or no extras. Sets it to UNKNOWN when the "mode"
     * extra is missing or is not a ModalMode name, because valueOf throws in both cases.
     */
    private void getData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            try {
                mode = Constants.ModalMode.valueOf(getIntent().getExtras().getString("mode"));
            } catch (Exception e) {
                mode = Constants.ModalMode.UNKNOWN;
                cfLoggerService.info(TAG, e.getMessage());
            }
        }
    }

    private void hidePVModal() {
        if (pvBottomSheetDialog != null && pvBottomSheetDialog.isShowing()) {
            pvBottomSheetDialog.dismiss();
        }
    }

    /**
     * With no stored order ID, this reports failure, and onFailure then skips the callback because
     * no order ID exists. If the builder rejects the stored environment or session ID, the order
     * is sent for verification instead and the activity finishes.
     */
    private void initSession() {
        String orderId = CFPersistence.getInstance().getOrderId();
        if (orderId == null) {
            JSONObject error = CFUtil.getFailedResponse("Order Id is not Present.");
            onFailure(error);
            finish();
        } else {
            try {
                cfSession = new CFSession.CFSessionBuilder()
                        .setEnvironment(CFPersistence.getInstance().getEnvironment())
                        .setPaymentSessionID(CFPersistence.getInstance().getPaymentSessionID())
                        .setOrderId(orderId)
                        .build();
            } catch (CFInvalidArgumentException e) {
                Logger.getInstance().error(TAG, "cfSession Builder error: " + e.getMessage());
                onVerifyPayment(orderId);
            }
        }
    }

    private void initUI() {
        openMode(mode);
    }

    /**
     * Sends the failure callback only when an order ID is stored, but always resets the
     * payment-initiated flag and finishes.
     */
    private void onFailure(final JSONObject error) {
        CFErrorResponse cfErrorResponse = CFUtil.getResponseFromError(error);
        String orderId = CFPersistence.getInstance().getOrderId();
        if(orderId != null) {
            CFCallbackUtil.sendOnFailure(orderId, cfErrorResponse);
        }
        cfPersistence.setPaymentInitiated(false);
        finish();
    }

    private void onVerifyPayment(String orderID) {
        CFCallbackUtil.sendOnVerify(orderID);
        cfPersistence.setPaymentInitiated(false);
        finish();
    }

    private void openMode(Constants.ModalMode mode) {
        // Only PAYMENT_VERIFICATION opens the sheet, and any other mode does nothing here.
        switch (mode) {
            case PAYMENT_VERIFICATION:
                openPVModal();
                break;
            default:
                break;
        }
    }

    private void openPVModal() {
        // Dismisses any sheet already showing so that only one exists. The new sheet always
        // receives UPI_COLLECT initiation data, the current session and the stored theme, with
        // this activity as its listener.
        hidePVModal();
        PaymentInitiationData paymentInitiationData = new PaymentInitiationData(PaymentMode.UPI_COLLECT);

        pvBottomSheetDialog = new PVBottomSheetDialog(this, paymentInitiationData, cfSession, CFPersistence.getInstance().getTheme(),this);
        pvBottomSheetDialog.show();
    }

    /**
     * Finishes first and then sends a cancelled error to the failure callback when an order ID is
     * stored. onPVCancelled resets the payment-initiated flag before calling this.
     */
    private void transactionCancelled() {
        finish();
        String orderID = CFPersistence.getInstance().getOrderId();
        if(orderID != null) {
            CFErrorResponse cfErrorResponse = CFUtil.getResponseFromError(CFUtil.getCancelledResponse());
            CFCallbackUtil.sendOnFailure(orderID, cfErrorResponse);
        }
    }

    /**
     * Returns true only when the status still needs handling. PAID is sent for verification and
     * EXPIRED is reported as an expired failure; both finish the activity and return false.
     */
    private boolean validOrderStatus(OrderStatus orderStatus, String orderID) {
        if (orderStatus == OrderStatus.PAID) {
            onVerifyPayment(orderID);
            return false;
        } else if (orderStatus == OrderStatus.EXPIRED) {
            JSONObject error = CFUtil.getExpiredResponse();
            onFailure(error);
            return false;
        }
        return true;
    }

    private void validateData() {
        if (mode == null || mode == Constants.ModalMode.UNKNOWN) {
            finish();
        }
    }

    /**
     * Reached when the sheet reports failure. An order that is neither PAID nor EXPIRED ends in a
     * "payment has failed" callback, unless the payment service reports isFromUI, in which case
     * the flag is reset and the activity closes. If the lookup itself fails, verification is
     * posted to the UI thread.
     */
    public void getOrderStatus(final CFSession cfSession) {
        paymentVerificationDAO.getOrderStatus(cfSession, new PaymentVerificationDAO.OrderStatusResponseListener() {
            @Override
            public void onOrderStatus(OrderStatus orderStatus) {
                if(validOrderStatus(orderStatus, cfSession.getOrderId())) {
                    if(!CFPaymentService.getInstance().isFromUI()) {
                        JSONObject error = CFUtil.getFailedResponse("payment has failed");
                        onFailure(error);
                    } else {
                        cfPersistence.setPaymentInitiated(false);
                        finish();
                    }
                }
            }

            @Override
            public void onOrderStatusFailure() {
                ThreadUtil.runOnUIThread(() -> onVerifyPayment(CFPersistence.getInstance().getOrderId()));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Portrait is locked on every API level except 26, where the call is skipped.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_cf_core_modal);

        // Order matters here. The DAO must exist before the sheet can trigger getOrderStatus, the
        // session is built before the sheet opens so the sheet receives it, and mode is read and
        // checked before openMode uses it.
        paymentVerificationDAO = new PaymentVerificationDAO(Executors.newSingleThreadExecutor(), () -> NetworkUtils.isConnected(this));
        initSession();
        getData();
        validateData();
        initUI();
    }

    @Override
    public void onDestroy() {
        // Dismisses the sheet before the activity is destroyed.
        hidePVModal();
        super.onDestroy();
    }

    @Override
    public void onPVCancelled() {
        cfPersistence.setPaymentInitiated(false);
        transactionCancelled();
    }

    @Override
    public void onPVFailed() {
        getOrderStatus(cfSession);
    }

    @Override
    public void onPVVerified(String orderID) {
        AnalyticsUtil.addEvent(UserEvents.UPI_COLLECT_PAYMENT_VERIFY_PAYMENT_SENT);
        onVerifyPayment(orderID);
    }

    @Override
    public void onResume() {
        // When the activity resumes and the sheet is no longer showing, the activity closes.
        // Before the sheet has been created, this check does nothing.
        if (pvBottomSheetDialog != null && !pvBottomSheetDialog.isShowing()) {
            finish();
        }
        super.onResume();
    }
}
