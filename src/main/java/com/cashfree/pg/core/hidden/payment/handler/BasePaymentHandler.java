/*
 * Shared network callback for payment requests. Raw response bytes are parsed into JSON and passed
 * to the subclass's onResponse or onError. Transport-level outcomes (no network, cancellation,
 * retries exhausted, unparseable body) go straight to the failure callback, keyed by the persisted
 * order id. Subclasses must store the listener in initiatePayment before sending the request,
 * since sendOnSuccess reads it.
 */
package com.cashfree.pg.core.hidden.payment.handler;

import logging.Logger;

import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.core.api.state.TxnState;
import com.cashfree.pg.core.api.utils.CFCallbackUtil;
import com.cashfree.pg.core.api.utils.CFUtil;
import com.cashfree.pg.network.NetworkCallback;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasePaymentHandler implements NetworkCallback {

    /**
     * Package-private so the handlers in this package can pass it into their payment requests.
     */
    final String platform;
    protected InitiatePaymentListener initiatePaymentListener;

    public BasePaymentHandler(String platform) {
        this.platform = platform;
    }

    @Override
    public void onError(byte[] responseBytes) {
        try {
            // The bytes are decoded with the default charset. A body that is not JSON is logged
            // and sent to the failure callback without reaching onError(JSONObject).
            JSONObject jsonObject = new JSONObject(new String(responseBytes));
            // The status is overwritten with FAILED whatever the server sent, so subclass onError
            // always sees a failed state.
            jsonObject.put("status", TxnState.FAILED.name());

            onError(jsonObject);
        } catch (JSONException e) {
            Logger.getInstance().log("onError", e.getMessage());
            CFCallbackUtil.sendOnFailure(CFPersistence.getInstance().getOrderId(),
                    CFUtil.getResponseFromError(CFUtil.getFailedResponse("payment request has failed")));
        }
    }

    @Override
    public void onErrorAfterRetry() {
        // Once retries are used up there is no body to report, so a generic failure message is
        // built instead.
        JSONObject errorResponse = CFUtil.getFailedResponse("payment request has failed");
        CFCallbackUtil.sendOnFailure(CFPersistence.getInstance()
                .getOrderId(), CFUtil.getResponseFromError(errorResponse));
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onNetworkNotConnected() {
        // Reported as a failure rather than retried here; the order id comes from CFPersistence,
        // not from this handler.
        CFCallbackUtil.sendOnFailure(CFPersistence.getInstance().getOrderId(), CFUtil.getResponseFromError(CFUtil.getNoInternetJSON()));
    }

    @Override
    public void onRequestCancelled() {
        // Cancellation also ends in the failure callback, with a cancelled response in place of an
        // error body.
        JSONObject errorResponse = CFUtil.getCancelledResponse();
        CFCallbackUtil.sendOnFailure(CFPersistence.getInstance()
                        .getOrderId(), CFUtil.getResponseFromError(errorResponse));
    }

    @Override
    public void onResponse(byte[] responseBytes) {
        try {
            // As with errors, a body that cannot be parsed is logged and sent to the failure
            // callback; the subclass never sees it.
            JSONObject jsonObject = new JSONObject(new String(responseBytes));
            onResponse(jsonObject);
        } catch (JSONException e) {
            Logger.getInstance().log("onResponse", e.getMessage());
            CFCallbackUtil.sendOnFailure(CFPersistence.getInstance().getOrderId(),
                    CFUtil.getResponseFromError(CFUtil.getFailedResponse("payment request has failed")));
        }
    }

    /**
     * Receives a successfully parsed body; subclasses decide what counts as success and call
     * sendOnSuccess.
     */
    public abstract void onResponse(JSONObject responseData);

    /**
     * Receives the parsed error body with status already set to FAILED.
     */
    public abstract void onError(JSONObject errorData);

    public void sendOnSuccess() {
        // With no listener set, success is dropped silently, which is why initiatePayment stores
        // one before the request.
        if(initiatePaymentListener != null) {
            initiatePaymentListener.onSuccess();
        }
    }

    @Override
    public abstract void onStart();

    public abstract void initiatePayment(InitiatePaymentListener initiatePaymentListener);

    public interface InitiatePaymentListener {
        void onSuccess();
    }
}
