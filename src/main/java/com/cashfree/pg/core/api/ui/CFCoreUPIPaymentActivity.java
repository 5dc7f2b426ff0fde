/*
 * Launches a UPI app chosen elsewhere, reads the text result it returns and reports the outcome
 * through CFCallbackUtil. onCreate starts the app from the "upi_intent" extra at most once,
 * guarded by the paymentInitiated flag on the CFPersistence singleton. onActivityResult parses the
 * "&"-separated key=value reply for Status and txnId. A success starts server reconciliation
 * through PaymentVerificationDAO, which ends in onVerify or onFailure; any other reply maps
 * straight to a cancelled or failed response. onVerify and onFailure both clear the flag and
 * finish, so a later launch can start the UPI app again.
 */
package com.cashfree.pg.core.api.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cashfree.pg.core.R;
import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.core.api.state.TxnState;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.api.utils.CFCallbackUtil;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.api.utils.CFUtil;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.core.hidden.dao.PaymentVerificationDAO;
import com.cashfree.pg.core.hidden.utils.Constants;
import com.cashfree.pg.network.NetworkUtils;

import java.net.URLDecoder;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import logging.Logger;

public class CFCoreUPIPaymentActivity extends AppCompatActivity {

  private final Logger cfLoggerService = Logger.getInstance();
  private final static String TAG = "CFCoreUPIPaymentActivity";

  private final CFPersistence cfPersistence = CFPersistence.getInstance();
  /**
   * Passed to PaymentVerificationDAO as a lambda, so connectivity is checked when the DAO asks for
   * it rather than once up front.
   */
  private boolean isNetworkAvailable() {
    return NetworkUtils.isNetworkAvailable(getApplicationContext());
  }

  /**
   * Turns the error JSON into a CFErrorResponse, records it in analytics and sends it as a failure
   * for the persisted order ID. Clearing the initiated flag before finish() lets a new activity
   * launch the UPI app again.
   */
  private void onFailure(JSONObject data) {
    CFErrorResponse cfErrorResponse = CFUtil.getResponseFromError(data);
    AnalyticsUtil.addEvent(UserEvents.UPI_INTENT_PAYMENT_FAILURE, CFUtil.getMapFromCFErrorResponse(cfErrorResponse));
    CFCallbackUtil.sendOnFailure(CFPersistence.getInstance().getOrderId(), cfErrorResponse);
    cfPersistence.setPaymentInitiated(false);
    finish();
  }

  /**
   * Sends a verify callback rather than success, so the result is reported only as needing a
   * status check by order ID. Like onFailure, it resets the flag and closes the activity.
   */
  private void onVerify() {
    AnalyticsUtil.addEvent(UserEvents.UPI_INTENT_PAYMENT_VERIFY_PAYMENT_SENT);
    String orderId = CFPersistence.getInstance().getOrderId();
    CFCallbackUtil.sendOnVerify(orderId);
    cfPersistence.setPaymentInitiated(false);
    finish();
  }

  /**
   * Builds a session from the persisted environment, session ID and order ID and hands it to
   * getRecon with a fresh single-thread executor. Complete and pending both end in onVerify; only
   * onFail produces a failure. If building the session or starting the DAO throws, the catch still
   * calls onVerify, so the caller always receives a callback.
   */
  private void onVerifyTransaction() {
    String cfOrderID = CFPersistence.getInstance().getOrderId();
    CFSession cfSession;
    try {
      cfSession =
          new CFSession.CFSessionBuilder().setEnvironment(CFPersistence.getInstance().getEnvironment())
              .setPaymentSessionID(CFPersistence.getInstance().getPaymentSessionID())
              .setOrderId(cfOrderID)
              .build();
      PaymentVerificationDAO paymentVerificationDAO =
          new PaymentVerificationDAO(Executors.newSingleThreadExecutor(), () -> isNetworkAvailable());
      paymentVerificationDAO.getRecon(cfSession, new PaymentVerificationDAO.PollingListener() {
        @Override
        public void onComplete() {
          onVerify();
        }

        @Override
        public void onFail() {
          onFailure(CFUtil.getFailedResponse("Payment failed"));
        }

        @Override
        public void onPending() {
          onVerify();
        }
      });
    } catch (Exception exception) {
      Logger.getInstance().error("CFCoreModalActivity",exception.getMessage());
      onVerify();
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A missing intent, missing extras or a missing "response" extra is reported as a user
    // cancellation, not as a failure.
    if (data == null || data.getExtras() == null || data.getExtras().get("response") == null) {
      cfLoggerService.info(TAG,"Cancelled from UPI app");
      cfLoggerService.info(TAG,"Scenario response null");

      onFailure(CFUtil.getCancelledResponse());
      return;
    }
    String status;
    String txnId;
    String response = (String) data.getExtras().get("response");
    if (response == null) {
      onFailure(CFUtil.getFailedResponse("Unexpected Response"));
      return;
    }
    try {
      // The reply is parsed like a query string. For example, "txnId=T1&Status=SUCCESS" splits
      // into two pairs, and each side is URL-decoded, giving status "SUCCESS" and txnId "T1". Keys
      // match without regard to case, and a later duplicate key overwrites an earlier one.
      String[] resArr = response.split("\\&");
      // Status defaults to FAILED, so a reply with no Status key takes the non-success branch.
      status = "FAILED";
      txnId = null;
      // Then check for payment status and txn id
      for (String dataStr : resArr) {
        String[] responseArray = dataStr.split("=");
        String key = URLDecoder.decode(responseArray[0], "UTF-8");
        // A pair with no "=" yields a null value. Status may therefore end up null, which the
        // check below treats as non-success.
        String value = responseArray.length > 1 ? URLDecoder.decode(responseArray[1], "UTF-8") : null;
        if (key.equalsIgnoreCase("Status")) {
          status = value;
        }
        if (key.equalsIgnoreCase("txnId")) {
          txnId = value;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      cfLoggerService.info(TAG,"Payment Failed");
      cfLoggerService.info(TAG,"Scenario Unable to parse application response");

      onFailure(CFUtil.getFailedResponse("Unable to parse application response"));
      return;
    }
    // Only a case-insensitive "SUCCESS" starts server reconciliation. The TxnState is written
    // right after getRecon is called, without waiting for its listener.
    if (status != null && status.equalsIgnoreCase("SUCCESS")) {
      // verify payment using sdk
      onVerifyTransaction();
      CFPersistence.getInstance().setStatus(TxnState.SUCCESS);
      cfLoggerService.info(TAG,"Handling success or no status");
    } else {
      cfLoggerService.info(TAG,"Handling all non success scenarios");
      // A missing txnId, or one whose lowercase form is in FAILURE_TXN_ID_LIST, counts as
      // cancelled. Any other non-success with a txnId is reported as a failure.
      if (txnId == null || Constants.FAILURE_TXN_ID_LIST.contains(txnId.toLowerCase())) {
        cfLoggerService.info(TAG,"Cancelled in UPI app");
        onFailure(CFUtil.getCancelledResponse());
        return;
      }
      cfLoggerService.info(TAG,"Payment failed in UPI app");
      onFailure(CFUtil.getFailedResponse("Payment failed in UPI app"));
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // lock screen layout to portrait mode, except on Oreo 8.0 - 26
    if (Build.VERSION.SDK_INT != 26) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    setContentView(R.layout.activity_cf_core_upi_payment);
    AnalyticsUtil.addEvent(UserEvents.UPI_INTENT_ACTIVITY_STARTED);
    // Without a "upi_intent" extra, the activity stays open with nothing launched and no callback
    // sent.
    if (getIntent() == null || getIntent().getExtras() == null || !getIntent().hasExtra("upi_intent")) {
      return;
    }
    // to avoid launching the UPI intent more than once
    if (cfPersistence.isPaymentInitiated()) return;
    Intent intent = getIntent().getParcelableExtra("upi_intent");
    AnalyticsUtil.addEvent(UserEvents.UPI_INTENT_LAUNCHING_UPI_APPLICATION);
    // Request code 1 is not checked in onActivityResult, so any returning result goes through the
    // same parser.
    startActivityForResult(intent, 1);
    // The flag is set after launching and is cleared only in onFailure or onVerify.
    cfPersistence.setPaymentInitiated(true);
  }
}
