/*
 * Fetches a Google Play Integrity token for the current payment session and stores it in
 * CFPersistence before the payment flow goes on. generateIntegrityToken builds a Base64 nonce from
 * the payment source, the current time and the session ID, then sends the request. The success
 * listener saves the token and calls the listener's onSuccess. The failure listener maps the
 * numeric code in the exception message to a message, then either retries after a growing delay or
 * reports the failure. Context, listener and attempt counter live on the instance, so retries
 * reuse the arguments of the last generateIntegrityToken call.
 */
package com.cashfree.pg.core.hidden.payment.handler;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import logging.Logger;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.api.utils.CFUtil;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.core.hidden.payment.handler.BasePaymentHandler.InitiatePaymentListener;
import com.cashfree.pg.core.hidden.payment.model.response.PaymentResponse;
import com.cashfree.pg.core.hidden.payment.model.response.WalletData;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.integrity.IntegrityManager;
import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.IntegrityTokenRequest;
import com.google.android.play.core.integrity.IntegrityTokenResponse;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlayIntegrityHandler {
    public static final String TAG = GooglePlayIntegrityHandler.class.getCanonicalName();
    private final CFSession cfSession;
    private final long projectNumber;
    /**
     * Counts retries made through retry and is never reset, so once four retries have run on this
     * instance, every later retryable failure goes straight to onError.
     */
    private int attempt;

    /**
     * Set by generateIntegrityToken so that retryGeneration can repeat the request with the same
     * listener and context; both are null until that first call.
     */
    private InitiatePaymentListener initiatePaymentListener;
    private Context context;

    public GooglePlayIntegrityHandler(CFSession cfSession, long projectNumber) {
        this.cfSession = cfSession;
        this.projectNumber = projectNumber;
    }

    /**
     * Records the start event, builds the nonce and fires the asynchronous request, then returns
     * at once; the result arrives later through the Task listeners.
     */
    public void generateIntegrityToken(Context context, InitiatePaymentListener initiatePaymentListener) {
        this.context = context;
        this.initiatePaymentListener = initiatePaymentListener;

        AnalyticsUtil.addEvent(UserEvents.GOOGLE_INTEGRITY_TOKEN_FETCH_INITIATED);
        JSONObject jsonObject = new JSONObject();
        // A JSONException here is only printed, so the nonce can go out missing fields instead of
        // stopping the request.
        try {
            jsonObject.put("source", CFPersistence.getInstance().getPaymentSource());
            // The timestamp makes each nonce differ from the last, even within one session.
            Long tsLong = Calendar.getInstance().getTimeInMillis();
            String timestamp = tsLong.toString();
            jsonObject.put("currentTimeInMillis", timestamp);
            jsonObject.put("paymentSessionId", cfSession.getPaymentSessionID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // the factory lazily creates the shared integrity manager component
        IntegrityManager integrityManager = IntegrityManagerFactory.create(context);
        // The nonce is the JSON text encoded as URL-safe Base64 with no line breaks, the format
        // named by the -13 error below; a nonce of the wrong length comes back as -10 or -11.
        Task<IntegrityTokenResponse> integrityTokenResponse = integrityManager.requestIntegrityToken(
                IntegrityTokenRequest.builder()
                        .setNonce(new String(Base64.encode(jsonObject.toString().getBytes(), Base64.URL_SAFE | Base64.NO_WRAP)))
                        .setCloudProjectNumber(projectNumber) // Cloud project number
                        .build()
        );
        integrityTokenResponse.addOnSuccessListener(res -> saveIntegrityToken(initiatePaymentListener, res));
        integrityTokenResponse.addOnFailureListener(this::logIntegrityFailure);
    }

    /**
     * The token is stored before onSuccess is called, so it is already in CFPersistence when the
     * listener runs.
     */
    private static void saveIntegrityToken(InitiatePaymentListener initiatePaymentListener, IntegrityTokenResponse c) {
        String token = c.token();
        CFPersistence.getInstance().setIntegrityToken(token);
        initiatePaymentListener.onSuccess();
    }

    private void logIntegrityFailure(Exception e) {
        Log.e(TAG, e.getMessage());
        handleError(e);
    }

    /**
     * Cuts the message down to its leading code by removing newlines and everything from the first
     * colon on. For example, "-12: internal error" becomes "-12", which parses to -12 and triggers
     * a retry.
     */
    private void handleError(Exception e) {
        String message = "Unknown Error";
        if (e.getMessage() != null) {
            String messageValue = e.getMessage().replace("\n", "").replaceAll(":(.*)", "");
            try {
                int value = Integer.parseInt(messageValue);
                // Codes -12, -8, -3, 0 and -100 call retry and return. The other listed codes pick
                // a fixed message and fall through to onError, and an integer not listed keeps
                // "Unknown Error".
                switch (value) {
                    case -12:
                        retry("Unknown internal Google server error.");
                        return;
                    case -11:
                        message = "Nonce length is too long.";
                        break;
                    case -10:
                        message = "Nonce length is too short.";
                        break;
                    case -9:
                        message = "Binding to the service in the Play Store has failed.This can be due to having an old Play Store version installed on the device.";
                        break;
                    case -8:
                        message = "The calling app is making too many requests to the API and hence is throttled.";
                        retry(message);
                        return;
                    case -7:
                        message = "The calling app UID (user id) does not match the one from Package Manager.";
                        break;
                    case -6:
                        message = "Play Services is not available or version is too old.Try updating Google Play Services.";
                        break;
                    case -5:
                        message = "The calling app is not installed.";
                        break;
                    case -4:
                        message = "No Play Store account is found on device.Try logging into Play Store.";
                        break;
                    case -3:
                        retry("No available network is found.Please check your connection.");
                        return;
                    case -2:
                        message = "No Play Store app is found on device or not official version is installed.";
                        break;
                    case -1:
                        message = "Integrity API is not available.The Play Store version might be old, try updating it.";
                        break;
                    case 0:
                        retry("No error has occurred.If you ever get this, congrats, I have no idea what it means.");
                        return;
                    case -100:
                        retry("Unknown internal error.");
                        return;
                    case -13:
                        message = "Nonce is not encoded as a base64 web-safe no-wrap string.";
                        break;
                }
            } catch (Exception ex) {
                Logger logger = Logger.getInstance();
                String errorMessage = ex.getMessage();
                if (logger.logLevel < 5) {
                    Log.i("GooglePlayIntegrityHandler", errorMessage);
                }
                message = "Unknown Error";
            }
        }
        // Reached for every outcome that does not retry, including a null exception message.
        onError(CFUtil.getFailedResponse(message));
    }

    private void retryGeneration() {
        generateIntegrityToken(context, initiatePaymentListener);
    }

    /**
     * The delay in seconds is 2.5 × 2.5^attempt, truncated and capped at 40. Attempt 1 gives 6, 2
     * gives 15, 3 gives 39, and 4 gives 97, which is capped to 40. The fifth retryable failure
     * therefore calls onError.
     */
    private void retry(String message) {
        CFErrorResponse cfErrorResponse = CFUtil.getResponseFromError(CFUtil.getFailedResponse(message));
        AnalyticsUtil.addEvent(UserEvents.GOOGLE_INTEGRITY_TOKEN_FETCH_RETRY, CFUtil.getMapFromCFErrorResponse(cfErrorResponse));

        attempt++;
        if (attempt < 5) {
            long calculatedDelay = (long) (2.5d * Math.pow(2.5d, attempt));
            long delay = Math.min(calculatedDelay, 40);
            // The no-argument Handler binds to the Looper of the calling thread, so that thread
            // must have one; the delay is turned into milliseconds for postDelayed.
            new Handler().postDelayed(this::retryGeneration, delay * 1000);
        } else {
            onError(CFUtil.getFailedResponse(message));
        }
    }

    /**
     * Reads the response as a PaymentResponse with WalletData, stores its payment link through
     * storeURL, and calls onSuccess only if a listener has been set.
     */
    public void onResponse(JSONObject response) {
        AnalyticsUtil.addEvent(UserEvents.GOOGLE_INTEGRITY_TOKEN_FETCH_SUCCESSFUL);
        PaymentResponse<WalletData> paymentResponse = new PaymentResponse<>(response, new WalletData());
        String paymentLink = paymentResponse.getData().getPaymentLink();
        CFPersistence.getInstance().storeURL(paymentLink);
        if (initiatePaymentListener != null) {
            initiatePaymentListener.onSuccess();
        }
    }

    /**
     * Records the failure event and logs the response, then still calls onSuccess, so a failed
     * token fetch does not halt the caller's flow; the listener must already be set, as it is used
     * without a null check.
     */
    public void onError(JSONObject response) {
        CFErrorResponse cfErrorResponse = CFUtil.getResponseFromError(response);
        AnalyticsUtil.addEvent(UserEvents.GOOGLE_INTEGRITY_TOKEN_FETCH_FAILURE, CFUtil.getMapFromCFErrorResponse(cfErrorResponse));
        Logger.getInstance().error(TAG, response.toString());
        initiatePaymentListener.onSuccess();
    }

}
